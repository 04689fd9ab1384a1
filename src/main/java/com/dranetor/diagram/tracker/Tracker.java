/*
 * Runs one drag gesture at a time over an AWT component. A static factory registers the single
 * active Tracker, and start takes the initiating press and hooks temporary mouse, motion and key
 * listeners onto the target. Those listeners pass each dragged or released point, clamped by
 * optional bounds, to a DrawTrackable, which gets XOR feedback drawn and undrawn through the
 * shared Graphics, or to a Trackable, which gets previous and new points. Release, cancel or a
 * TrackException from a callback leads to end, which unhooks the listeners and clears the static
 * slot. Callers create a tracker, may set bounds and cancel mode, then call start.
 */
package com.dranetor.diagram.tracker;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Tracker {
    public static final String COPYRIGHT =
         "Licensed Material - Property of Acme 5724-D40 "
        +"(c) Copyright Acme Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights "
        +"- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * Bit flags tested against fCancelMode; ALL_CANCEL has both low bits set, so ESC and a further
	 * mouse press each cancel.
	 */
	public static final int ESC_CANCEL = 1;
	public static final int MOUSE_BUTTONS_CANCEL = 2;
	public static final int ALL_CANCEL = Integer.MAX_VALUE;
/**
 * Creates the single active tracker, which draws through a DrawTrackable.
 * @param aTarget java.awt.Component
 */
public static Tracker createTracker(Component aTarget, Graphics g, DrawTrackable aTrackable) throws TrackerException
{
	// setTracker throws TrackerException when another tracker is still active, leaving cTracker
	// unchanged and discarding the new instance.
	setTracker(new Tracker(aTarget, g, aTrackable));
	return cTracker;
}
/**
 * Creates the single active tracker, which reports to a Trackable.
 * @param aTarget java.awt.Component
 */
public static Tracker createTracker(Component aTarget, Graphics g, Trackable aTrackable) throws TrackerException
{
	setTracker(new Tracker(aTarget, g, aTrackable));
	return cTracker;
}
/**
 * Starts tracking from a mouse press on the target.
 */
public void start(MouseEvent e) {

	// Tracking must begin from a press and only once per tracker; a failed check throws
	// RuntimeException before any listener is added.
	assert_(e.getID() == MouseEvent.MOUSE_PRESSED);
	assert_(!fStarted);

	fStarted = true;

	// Keeps only the button bits of the press; isValidEvent later accepts a press or release only
	// if it shares one of them, so after a right-button press (BUTTON3_MASK) a left-button release
	// is ignored.
	fMouseButton = e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK
										| InputEvent.BUTTON3_MASK);
	// Example: setLeftBound(10) and setRightBound(110) leave x=10 and width=110, which becomes
	// width 100, so boundPt keeps x within 10..110.
	if (fBounds != null) {
		//The right and bottom bounds are given as coordinates; turn them into width and height
		fBounds.width -= fBounds.x;
		fBounds.height -= fBounds.y;
	}
	// The listener instances are stored so end can remove exactly these from the target.
	fTarget.addMouseListener(fMouseListener = createMouseListner());
	fTarget.addMouseMotionListener(fMouseMotionListener = createMouseMotionListner());
	fTarget.addKeyListener(fKeyListener = createKeyListner());

	// The start point is clamped like every later point, so feedback begins inside the bounds.
	Point currPt = boundPt(e.getPoint());

	doMouseDown(currPt);

	// This point becomes the previous point for the first drag and the undraw point for cancel and
	// auto-scroll.
	fCurrentDragPt = currPt;

	e.consume();
}

	/**
	 * True from a successful createTracker until end clears the static slot, including before
	 * start is called.
	 */
	public static boolean isTracking() {
		return cTracker != null;
	}
/**
 * Sets the cancel mode; ignored once tracking has started.
 */
public void setCancelMode(int aCancelMode) {
	// The listeners read fCancelMode while tracking, so the mode is fixed once start has run.
	if (!fStarted)
		fCancelMode = aCancelMode;
}
/**
 * Each bound setter creates fBounds on first use and sets its own bit in fBoundsMask; sides
 * without a bit stay unconstrained in boundPt, and right and bottom sit in width and height as
 * coordinates until start converts them.
 */
public void setLeftBound(int aBound) {
	if (fBounds == null)
		fBounds = new Rectangle();
	fBoundsMask |= LEFT_BOUND;
	fBounds.x = aBound;
}
public void setTopBound(int aBound) {
	if (fBounds == null)
		fBounds = new Rectangle();
	fBoundsMask |= TOP_BOUND;
	fBounds.y = aBound;
}
public void setRightBound(int aBound) {
	if (fBounds == null)
		fBounds = new Rectangle();
	fBoundsMask |= RIGHT_BOUND;
	fBounds.width = aBound;
}
public void setBottomBound(int aBound) {
	if (fBounds == null)
		fBounds = new Rectangle();
	fBoundsMask |= BOTTOM_BOUND;
	fBounds.height = aBound;
}
private Tracker(Component aTarget, Graphics g, DrawTrackable aTrackable) {
	init(aTarget, g, aTrackable, null);
}
private Tracker(Component aTarget, Graphics g, Trackable aTrackable){
	init(aTarget, g, null, aTrackable);
}
/**
 * Only one callback is non-null, chosen by the constructor that ran; every handler tests both
 * fields. g may be null, and only the XOR setup in doMouseDown checks for that.
 */
private void init(Component aTarget, Graphics g, DrawTrackable aDrawTrackable, Trackable aTrackable){
	fTarget = aTarget;
	fDrawTrackable = aDrawTrackable;
	fTrackable = aTrackable;

	fGraphics = g;

}
/**
 * Starts a thread that auto-scrolls every 100 ms until stopTimer is called.
 */
private void startTimer()
{
	// The loop runs while fTimerThread is non-null, so stopTimer ends it at the next wake-up by
	// clearing the field; the check after sleep avoids one more scroll once stopped.
	if (fTimerThread == null){
	    fTimerThread = new Thread( new Runnable() {
			public void run() {
			    while (fTimerThread != null) {
				    try {
					    Thread thread = fTimerThread;
					    Thread.sleep(100);
					    if (fTimerThread != null)
							fireAutoScroll();
				    } catch (InterruptedException x) {
				    }
			    }
			}
		});
    	fTimerThread.start();
	}
}

/**
 * Lets the timer thread finish.
 */
private void stopTimer()
{
	fTimerThread = null;
}

/**
 * Scrolls the target and updates the tracking feedback.
 */
private synchronized void fireAutoScroll() {
	try{
		if (fDrawTrackable != null) {
		    // XOR drawing erases only when repeated with the same points, so the shape is undrawn
		    // before the scroll moves anything.
		    fDrawTrackable.drawTracking(fGraphics, fStartDragPt, fCurrentDragPt);	//Undraw

			Point oldLocation = fTarget.getLocationOnScreen();
			// Each delta component's sign picks the scroll direction and its magnitude the amount.
			// If the target moves on screen, the drag point shifts the opposite way and the
			// Graphics origin is translated: screen y going from 100 to 80 adds 20 to
			// fCurrentDragPt.y and translates by -20.
			if (fDrawTrackable.autoScroll(Math.abs(fDeltaAutoScrolling.x), (fDeltaAutoScrolling.x > 0), Math.abs(fDeltaAutoScrolling.y), (fDeltaAutoScrolling.y > 0))){
				Point newLocation = fTarget.getLocationOnScreen();
				fCurrentDragPt.x += oldLocation.x - newLocation.x;
				fCurrentDragPt.y += oldLocation.y - newLocation.y;
				fGraphics.translate(newLocation.x - oldLocation.x, newLocation.y - oldLocation.y);
			}
		    fDrawTrackable.drawTracking(fGraphics, fStartDragPt, fCurrentDragPt);
		}
		if (fTrackable != null) {
			//The screen location is read but the drag point is not adjusted
			Point oldLocation = fTarget.getLocationOnScreen();
			// A copy of the drag point is passed as the new point alongside the field as the
			// previous one.
			Point currentDragPt = new Point(fCurrentDragPt.x, fCurrentDragPt.y);
			if (fTrackable.autoScroll(Math.abs(fDeltaAutoScrolling.x), (fDeltaAutoScrolling.x > 0), Math.abs(fDeltaAutoScrolling.y), (fDeltaAutoScrolling.y > 0))){
				Point newLocation = fTarget.getLocationOnScreen();
			}
		    fTrackable.doTracking(fGraphics, fStartDragPt, fCurrentDragPt, currentDragPt);
		}
	} catch (EndTrackException trackException){
		end();
	} catch (TrackException trackException){
		System.out.println(trackException);
		end();
	} catch (RuntimeException e) {
		end();
		throw e;
	}
}
/**
 * Begins the tracking feedback at the pressed point.
 */
private void doMouseDown(Point aPt) {
	fStartDragPt = aPt;
	try{
		if (fDrawTrackable != null) {
			// XOR against the background lets drawTracking erase its shape by drawing it again
			// with the same points.
			if (fGraphics != null)
			    fGraphics.setXORMode(fTarget.getBackground());
		    fDrawTrackable.startTracking(fGraphics, fStartDragPt);
		    // The first shape has equal start and end points; the first drag undraws exactly this
		    // shape.
		    fDrawTrackable.drawTracking(fGraphics, fStartDragPt, fStartDragPt);
		}
		if (fTrackable != null) {
		    fTrackable.startTracking(fGraphics, fStartDragPt);
		}
	} catch (EndTrackException trackException){
		end();
	} catch (TrackException trackException){
		System.out.println(trackException);
		end();
	} catch (RuntimeException e) {
		end();
		throw e;
	}

}
/**
 * Moves the tracking feedback from the previous point to the new one.
 */
void doMouseDrag(Point aPt, Point aPrevPt) {

	// With fAlwaysNotify true, identical consecutive points still reach the callbacks; if it were
	// false, a drag whose clamped point did not move would be skipped.
	if (!fAlwaysNotify && aPt.equals(aPrevPt))
		return;

		try{
			if (fDrawTrackable != null) {
				fDrawTrackable.drawTracking(fGraphics, fStartDragPt, aPrevPt);//Undraw
				fDrawTrackable.drawTracking(fGraphics, fStartDragPt, aPt);
			}

			if (fTrackable != null) {
				fTrackable.doTracking(fGraphics, fStartDragPt, aPrevPt, aPt);
			}
		} catch (EndTrackException trackException){
			end();
		} catch (TrackException trackException){
			System.out.println(trackException);
			end();
		} catch (RuntimeException e) {
			end();
			throw e;
		}
}
/**
 * Finishes tracking at the released point.
 */
void doMouseUp(Point aPt, Point aPrevPt) {
	try{
		if (fDrawTrackable != null){
			// aPrevPt is the last drawn point, so the feedback is erased before endTracking
			// receives the release point.
			fDrawTrackable.drawTracking(fGraphics, fStartDragPt, aPrevPt);	//Undraw
			fDrawTrackable.endTracking(fGraphics, fStartDragPt, aPt);
		}
		if (fTrackable != null){
			fTrackable.endTracking(fGraphics, fStartDragPt, aPt);
		}
	} catch (EndTrackException trackException){
		end();
	} catch (TrackException trackException){
		System.out.println(trackException);
	} finally {
		end();
	}

}

private KeyListener createKeyListner(){
	return new KeyListener() {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
				if ((fCancelMode & ESC_CANCEL) != 0)
					cancelTracking();
				//ESC is consumed whether or not tracking was cancelled
				e.consume();
			}
		}
		public void keyReleased(KeyEvent e) {
		}
		public void keyTyped(KeyEvent e) {
		}
	};
}
private MouseListener createMouseListner(){
	return new MouseListener() {
		public void mouseClicked(MouseEvent e) {
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseExited(MouseEvent e) {
		}
		public void mousePressed(MouseEvent e) {
			// With MOUSE_BUTTONS_CANCEL set, as in the default ALL_CANCEL, any further press
			// cancels; otherwise a press with the tracked button is only consumed.
			if ((fCancelMode & MOUSE_BUTTONS_CANCEL) != 0) {
				cancelTracking();
				e.consume();
				return;
			}
		    if (!isValidEvent(e))
		    	return;
			e.consume();
		}
		public void mouseReleased(MouseEvent e) {
		    if (!isValidEvent(e))
		    	return;

			// The release point is clamped like drag points; tracking ends in this call, so
			// fCurrentDragPt is not updated.
			Point currPt = boundPt(e.getPoint());

			//The previous point is the last one seen while dragging
			doMouseUp(currPt, fCurrentDragPt);
			e.consume();
		}
	};
}
private MouseMotionListener createMouseMotionListner(){
	return new MouseMotionListener() {
		public void mouseMoved(MouseEvent e) {
		}
		public void mouseDragged(MouseEvent e) {
			// Feedback moves from the stored point to the new clamped one, which is then stored as
			// the start for the next drag, release, cancel or auto-scroll.
			Point currPt = boundPt(e.getPoint());
			doMouseDrag(currPt, fCurrentDragPt);

			fCurrentDragPt = currPt;

			e.consume();

		}
	};
}

boolean isValidEvent(MouseEvent e) {
    return (e.getModifiers() & fMouseButton) != 0;
}
/**
 * Walks up the parent chain, intersecting the rectangle with each parent's size and moving it into
 * that parent's coordinates, then subtracts the accumulated offset to give the visible part in the
 * component's own coordinates.
 */
private Rectangle getVisibleRect(Component aComponent) {
    Rectangle rect = new Rectangle(aComponent.getLocation(), aComponent.getSize());
	Point delta = new Point(aComponent.getLocation());
	Component parent = aComponent.getParent();
	while (parent != null) {
	    rect = rect.intersection(new Rectangle(parent.getSize()));
	    rect.x += parent.getLocation().x;
	    rect.y += parent.getLocation().y;
	    delta.x += parent.getLocation().x;
	    delta.y += parent.getLocation().y;
	    parent = parent.getParent();
	}

	rect.x	 -= delta.x;
	rect.y	 -= delta.y;

	return rect;
}
Point boundPt(Point aPt) {
	Point pt = new Point(aPt);
	if (fBounds == null)
		return pt;

	// Each side clamps only if its bit is set; with x=10, width=100 and both horizontal bits, x=5
	// becomes 10 and x=150 becomes 110.
	if (((fBoundsMask & LEFT_BOUND) != 0) && (aPt.x < fBounds.x))
		pt.x = fBounds.x;

	if (((fBoundsMask & TOP_BOUND) != 0) && (aPt.y < fBounds.y))
		pt.y = fBounds.y;

	if (((fBoundsMask & RIGHT_BOUND) != 0) && (aPt.x > (fBounds.x + fBounds.width)))
		pt.x = fBounds.x + fBounds.width;

	if (((fBoundsMask & BOTTOM_BOUND) != 0) && (aPt.y > (fBounds.y + fBounds.height)))
		pt.y = fBounds.y + fBounds.height;

	return pt;
}
/**
 * Same clamping as boundPt, but against all four edges of aRect with the edges included.
 */
private Point boundPtToRect(Point aPt, Rectangle aRect) {
	Point pt = new Point(aPt);

	if (aPt.x < aRect.x)
		pt.x = aRect.x;
	if (aPt.y < aRect.y)
		pt.y = aRect.y;
	if (aPt.x > (aRect.x + aRect.width))
		pt.x = aRect.x + aRect.width;

	if (aPt.y > (aRect.y + aRect.height))
		pt.y = aRect.y + aRect.height;

	return pt;
}


void cancelTracking() {
	try{
		if (fDrawTrackable != null) {
		    // The feedback at the last drawn point is erased before the callback learns of the
		    // cancel.
		    fDrawTrackable.drawTracking(fGraphics, fStartDragPt, fCurrentDragPt);	//Undraw
	        fDrawTrackable.cancelTracking(fGraphics, fStartDragPt, fCurrentDragPt);
		}
		if (fTrackable != null)
		    fTrackable.cancelTracking(fGraphics, fStartDragPt, fCurrentDragPt);
	} catch (EndTrackException trackException){
		end();
	} catch (TrackException trackException){
		System.out.println(trackException);
	} finally {
		end();
	}
}


private void end()
{
	// Listeners are removed before the static slot is cleared, so a tracker created afterward
	// never shares the target with them.
	if (cTracker != null){
		stopTimer();

		fTarget.removeMouseListener(fMouseListener);
		fTarget.removeMouseMotionListener(fMouseMotionListener);
		fTarget.removeKeyListener(fKeyListener);

		fMouseListener = null;
		fMouseMotionListener = null;
		fKeyListener = null;

		fGraphics = null;

		fStarted = false;

		try
		{
			// setTracker rejects only a non-null tracker, so passing null cannot throw; the catch
			// covers the declared exception.
			setTracker(null);
		}
	    catch (TrackException trackException){}
	}
}

/**
 * Throws RuntimeException instead of using the Java assert statement, so the check runs whatever
 * the JVM flags.
 */
private void assert_(boolean isCondition) {
	assert_(isCondition, "Assertion.\tUnknown\tException");
}

private void assert_(boolean isCondition, String aMsg) {
	if (!isCondition)
		throw new RuntimeException(aMsg);
}

	/**
	 * The one active tracker, set and cleared only through setTracker.
	 */
	private static Tracker cTracker = null;

	/**
	 * Synchronized on the class so two concurrent creates cannot both find the slot empty; null
	 * always clears it.
	 */
	private static synchronized void setTracker(Tracker aTracker) throws TrackerException
	{
		if (aTracker != null && cTracker != null )
			throw new TrackerException();
		cTracker = aTracker;
	}

	private boolean	fStarted = false;
	private int		fMouseButton = InputEvent.BUTTON1_MASK;

	private Component fTarget = null;
	private Graphics fGraphics = null;

	/**
	 * The default allows every cancel source.
	 */
	private int fCancelMode = ALL_CANCEL;
	private boolean fAlwaysNotify = true;
	private Rectangle fBounds = null;
	private int fBoundsMask = 0;
	private static final int LEFT_BOUND = 1;
	private static final int TOP_BOUND = 2;
	private static final int RIGHT_BOUND = 4;
	private static final int BOTTOM_BOUND = 8;

	private DrawTrackable fDrawTrackable = null;
	private Trackable fTrackable = null;
	private Point fStartDragPt = null;
	private Point fCurrentDragPt = null;

	private MouseListener fMouseListener = null;
	private MouseMotionListener fMouseMotionListener = null;
	private KeyListener fKeyListener = null;

	/**
	 * Non-null only while the auto-scroll thread should keep running.
	 */
	private Thread	fTimerThread;
	/**
	 * Scroll amount and direction per axis, read by fireAutoScroll.
	 */
	private Point fDeltaAutoScrolling;
}

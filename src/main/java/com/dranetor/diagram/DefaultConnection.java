package com.dranetor.diagram;

import java.awt.Toolkit;
import java.beans.PropertyVetoException;

/**
 * A glyph joining a source and a target glyph. It registers itself with both ends and puts its end
 * points at the closest glue points each end offers.
 */
public class DefaultConnection extends DefaultGlyph{

	public static final String COPYRIGHT =
		"Licensed Material - Property of Acme 5724-D40 " +
		"(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " +
		"US Government Users Restricted Rights - "+
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Acme Corp.";

	public DefaultConnection(DefaultGlyph aSource, DefaultGlyph aTarget,
							 DefaultGeometery aGeometery) {
		// The geometry is set before the ends because every recalculate clones it. Once both ends
		// are set it must be a DefaultConnectionGeometery.
		super(aGeometery); 
		setSource(aSource);
		setTarget(aTarget);
		recalculate();
	}
	
	public Geometery calcGeometery(Object aGlyph, Geometery aGeometery) {
		return DefaultRecalculate((DefaultGlyph)aGlyph,
								  (DefaultGeometery)aGeometery);
	}
	public Object getSource() {
		return fStart;
	}
	public Object getTarget() {
		return fEnd;
	}
	/**
	 * Moves this connection from the old source to aGlyph and recomputes the ends. aGlyph must be
	 * a DefaultGlyph or null; null detaches.
	 */
	public void setSource(Object aGlyph) {
		setDefaultStart((DefaultGlyph)aGlyph);
		recalculate();
	}
	public void setTarget(Object aGlyph) {
		setDefaultEnd((DefaultGlyph)aGlyph);
		recalculate();
	}

	/**
	 * Does nothing unless both ends are set. It sets a changed clone, not the current geometry
	 * edited in place. If the change is vetoed, the old geometry stays and it only beeps.
	 */
	void recalculate() {
		DefaultGluePoint theStartPt = new DefaultGluePoint();
		DefaultGluePoint theEndPt = new DefaultGluePoint();
		if(getDrawingPts(theStartPt, theEndPt)) {
			DefaultConnectionGeometery newGeometery =
				(DefaultConnectionGeometery)
				((DefaultConnectionGeometery)getGeometery()).clone();
			newGeometery.setStartPoint(theStartPt);
			newGeometery.setEndPoint(theEndPt);
			try {
				setGeometery(newGeometery);
			}
			catch (PropertyVetoException e){
				Toolkit.getDefaultToolkit().beep();		
			}
		}
	}

	/**
	 * Clearing both ends removes this connection from the lists of the glyphs it joined.
	 */
	void removingGlyph() {
		super.removingGlyph();
		setSource(null);
		setTarget(null);
	}

	/**
	 * Should be overriden by a sub class. It is called whenever some event
	 * occurs to reevaluate the geometry of the <code>aGlyph</code> which is
	 * a dependant of this <code>DefaultConnection</code> glyph.
	 * 
	 * @return Geometery of the <code>aGlyph</code>
	 */
	DefaultGeometery DefaultRecalculate(DefaultGlyph aGlyph,
										DefaultGeometery aNewGeometery){
		return null;
	}

	/**
	 * The old start forgets this connection before the new one learns it, so the same glyph being
	 * set again ends with one registration.
	 */
	private void setDefaultStart(DefaultGlyph aGlyph) {
		if(fStart != null) {
			fStart.removeConnection(this);
		}
		fStart = aGlyph;
		if(fStart != null) {
			fStart.addConnection(this);
		}
	}

	private void setDefaultEnd(DefaultGlyph aGlyph) {
		if(fEnd != null) {
			fEnd.removeConnection(this);
		}
		fEnd = aGlyph;
		if(fEnd != null) {
			fEnd.addConnection(this);
		}
	}


	/**
	 * Should be overriden by a sub class. It is called with this as a
	 * parameter to return the <code>GluePoint</code>'s to which this <code>DefaultConnection</code> can attach.
	 * @return array of <code>GluePoint</code> to be used for attaching this
     *		<code>DefaultConnection</code>
	 */

	protected DefaultGluePoint[] getGluePoints(DefaultConnection aConnection) {
		return null;
	}

	/**
	 * Should be overriden by a sub class. It is called with the <code>aGlyph</code>'s
	 * reference to return the <code>GluePoint</code>'s to which this <code>DefaultConnection</code>'s
	 * end point (drawing or otherwise) can attach.
	 * @return array of <code>GluePoint</code> to be used for attaching the
	 *		end point of <code>DefaultConnection</code>
	 */
	protected DefaultGluePoint[] getGluePoints(DefaultGlyph aGlyph) {
		return null;
	}

	/**
	 * Picks the start/end pair with the least squared distance among the first aStartPtsCount and
	 * aEndPtsCount entries, then copies it into aStartPt and aEndPt. On a tie the earliest pair
	 * wins. If either count is zero, index 0 of both arrays is still copied.
	 */
	protected void getOptimumPoints(DefaultGluePoint[] aStartPts, int aStartPtsCount,
								 DefaultGluePoint[] aEndPts, int aEndPtsCount,
								 DefaultGluePoint aStartPt, DefaultGluePoint aEndPt) {
		// find the optimum ones
		long theMinDistance = Long.MAX_VALUE;
		int I = 0, J = 0;
		for(int i = 0;i < aStartPtsCount;i++) {
			for(int j = 0;j < aEndPtsCount;j++) {
				long theDistance = getDistance(aStartPts[i],
											   aEndPts[j]);
				if(theDistance < theMinDistance) {
					theMinDistance = theDistance;
					I = i;
					J = j;
				}
			}
		}
		aStartPt.copyFrom(aStartPts[I]);
		aEndPt.copyFrom(aEndPts[J]);
	}

	boolean getDrawingPts(DefaultGluePoint aStartPt, DefaultGluePoint aEndPt) {
		if((fStart == null) || (fEnd == null)) {
			return false;
		}
		// Each end gives two lists: points for this connection, and points toward the other end
		// glyph. Only points in both lists are candidates.
		DefaultGluePoint[] theStartPts1 = fStart.getGluePoints(this);
		DefaultGluePoint[] theEndPts2 = fEnd.getGluePoints(this);
		DefaultGluePoint[] theStartPts2 = fStart.getGluePoints(fEnd);
		DefaultGluePoint[] theEndPts1 = fEnd.getGluePoints(fStart);

		// find the common ones
		DefaultGluePoint[] theStartPts =
			new DefaultGluePoint[Math.max(theStartPts1.length,
										  theStartPts2.length)];
		int theStartPtsCount = 0;
		// Keeps the second list's instance for each match. Slots past theStartPtsCount stay null
		// and are never read.
		for(int i = 0;i < theStartPts1.length;i++) {
			for(int j = 0;j < theStartPts2.length;j++) {
				if(theStartPts2[j].equals(theStartPts1[i])) {
					theStartPts[theStartPtsCount++] = theStartPts2[j];
					break;
				}
			}
		}

		DefaultGluePoint[] theEndPts =
			new DefaultGluePoint[Math.max(theEndPts1.length,
										  theEndPts2.length)];
		int theEndPtsCount = 0;
		for(int i = 0;i < theEndPts1.length;i++) {
			for(int j = 0;j < theEndPts2.length;j++) {
				if(theEndPts2[j].equals(theEndPts1[i])) {
					theEndPts[theEndPtsCount++] = theEndPts2[j];
					break;
				}
			}
		}
		
		if((theStartPtsCount == 0) || (theEndPtsCount == 0)) {
			return false;
		}
		getOptimumPoints(theStartPts, theStartPtsCount,
						 theEndPts, theEndPtsCount, aStartPt, aEndPt);
		 
		return true;
	}

	/**
	 * Squared distance is enough because it is only compared. For example, (0,0) to (3,4) gives
	 * 25.
	 */
	long getDistance(DefaultGluePoint pt1, DefaultGluePoint pt2) {
		return sqr(pt2.x - pt1.x) + sqr(pt2.y - pt1.y);
	}

	/**
	 * Widens before multiplying so the square cannot overflow int; 100000 squared is 10^10.
	 */
	long sqr(int aVal) {
		return (long)aVal * aVal;
	}

	private DefaultGlyph fStart, fEnd;

}

/*
 * A connector whose source and target must both be Station objects. The overridden setters reject
 * any other element with IllegalArgumentException, and the Station-typed accessors cast the stored
 * element back to Station.
 */
package com.dranetor.runtime.model;

public class Nexus extends Connector {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public Nexus() {
		// EMPTY
	}

	public Nexus(String aName, ProcessElement aSourceProcessElement, ProcessElement aTargetProcessElement) {
		super(aName, aSourceProcessElement, aTargetProcessElement);
	}

	public Station getSourceStation() {
		return (Station)getSourceProcessElement();
	}

	/**
	 * Routes through the overridden setter below, so the Station check applies here too, null
	 * included.
	 */
	public void setSourceStation(Station aSourceStation) {
		setSourceProcessElement((ProcessElement)aSourceStation);
	}

	public Station getTargetStation() {
		return (Station)getTargetProcessElement();
	}

	public void setTargetStation(Station aTargetStation) {
		setTargetProcessElement((ProcessElement)aTargetStation);
	}

	// Override set source & target ProcessElements methods to detect errors

	public void setSourceProcessElement(ProcessElement aSourceProcessElement) {
		if (aSourceProcessElement instanceof Station) {
			super.setSourceProcessElement(aSourceProcessElement);
		} else {
			throw new IllegalArgumentException("Source ProcessElement SHOULD be a Station.");
		}
	}

	public void setTargetProcessElement(ProcessElement aTargetProcessElement) {
		if (aTargetProcessElement instanceof Station) {
			super.setTargetProcessElement(aTargetProcessElement);
		} else {
			throw new IllegalArgumentException("Target ProcessElement SHOULD be a Station.");
		}
	}
}

package com.dranetor.runtime.model;

import java.util.EventListener;

/**
 * RuntimeListener is a interface for receiving runtime event changes, such as activity created, no of activity instances changed, etc.
 * The class that is interested processing a runtime change change event
 * implements this interface.
 *
 */
public interface RuntimeListener extends EventListener {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/* This method is called when one or more property of the process element changes */
	void handleEvents(RuntimeEvent[] events);
}

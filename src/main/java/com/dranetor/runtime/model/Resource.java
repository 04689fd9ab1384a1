/*
 * Package-private abstract base that adds nothing to ModelElement, giving resource subclasses a
 * common type.
 */
package com.dranetor.runtime.model;

/** Abstract base class for resource model elements.
 *
 */
abstract class Resource extends ModelElement {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

}

/*
 * Declares key-to-value table operations: lookup, insertion and removal by key, enumerations over
 * keys and values, membership tests, size, clearing and cloning, so callers can depend on this
 * type rather than on a concrete table.
 */
package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * Interface for Hashtable.
 */
public interface IHashtable {

	String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	int size();

	boolean isEmpty();

	Enumeration keys();

	Enumeration elements();

	boolean contains(Object value);

	boolean containsKey(Object key);

	Object get(Object key);

	Object put(Object key, Object value);

	Object remove(Object key);

	void clear();

	Object clone();

}

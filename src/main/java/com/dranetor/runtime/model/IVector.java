/*
 * Declares a growable, index-based list of objects: element access by position, searches forward
 * and backward from an index, insertion, replacement and removal, capacity and size control,
 * copying into an array, and cloning. Function, GlyphView and MultiChoiceDecision get their
 * instances from Element.createIVector.
 */
package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * Interface for Vector.
 */
public interface IVector {

	String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	void copyInto(Object anArray[]);

	void trimToSize();

	void ensureCapacity(int minCapacity);

	void setSize(int newSize);

	int capacity();

	int size();

	boolean isEmpty();

	Enumeration elements();

	boolean contains(Object elem);

	int indexOf(Object elem);

	int indexOf(Object elem, int index);

	int lastIndexOf(Object elem);

	int lastIndexOf(Object elem, int index);

	Object elementAt(int index);

	Object firstElement();

	Object lastElement();

	void setElementAt(Object obj, int index);

	void removeElementAt(int index);

	void insertElementAt(Object obj, int index);

	void addElement(Object obj);

	boolean removeElement(Object obj);

	void removeAllElements();

	Object clone();

}

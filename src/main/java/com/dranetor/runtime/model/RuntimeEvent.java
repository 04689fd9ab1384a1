package com.dranetor.runtime.model;

import java.util.EventObject;

/**
 *  RuntimeEvent represents the properties of a runtime item change.
 *
 *
 */
public class RuntimeEvent extends EventObject {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/**
	 * The indication that an item was created
	 */
	public static final int ITEM_CREATED = 1;

	/**
	 * The indication that an item was completed
	 */
	public static final int ITEM_COMPLETED = 2;

	/**
	 * The indication that a property of the source of the event was changed
	 */
	public static final int ITEM_CHANGED = 3;

	/**
	 * The indication that an item detail was added
	 */
	public static final int DETAIL_ADDED = 4;

	/**
	 * The indication that an item detail was removed
	 */
	public static final int DETAIL_REMOVED = 5;

	/**
	 * The indication that a property of one item detail was changed
	 */
	public static final int DETAIL_CHANGED = 6;

	/** the cause of the event */
	private int fCause;

	/** the item detail causing the event (if any) */
	private Object fDetail;

	/** the item detail index */
	private int fIndex = -1;

	/** describes the element property being changed */
	private int fPropertyId = -1;

	/** the old value of the changed property */
	private Object fOldValue;

	/** the new value of the changed property */
	private Object fNewValue;

	/** Creates an RuntimeEvent object to notify that the source of the event has had an item created, item removed or an item completed. */
	public RuntimeEvent(Object aSource, int cause) {
		// Used for events about the source itself; -1 stands for no detail index and no property
		// id.
		this(aSource, cause, null, -1, -1, null, null);
	}

	/** Creates an RuntimeEvent to notify that a property value of the source has changed */
	public RuntimeEvent(Object aSource, int cause, int aPropertyId, Object anOldValue, Object aNewValue) {
		// A property change of the source itself, so the detail is null and the index is -1.
		this(aSource, cause, null, -1, aPropertyId, anOldValue, aNewValue);
	}

	/** Creates an RuntimeEvent to notify that a detail added, removed or completed. */
	public RuntimeEvent(Object aSource, int cause, Object aDetail, int anIndex) {
		// Detail events built here carry no property id and no values.
		this(aSource, cause, aDetail, anIndex, -1, null, null);
	}

	/** Creates an RuntimeEvent to notify that a property value of the specified detail element has changed */
	public RuntimeEvent(Object aSource, int cause, Object aDetail, int anIndex, int aPropertyId, Object anOldValue,
						Object aNewValue) {
		super(aSource);
		fCause = cause;
		fDetail = aDetail;
		// The index is the detail's position in its owner at the time of firing, as
		// ProcessInstance passes it from indexOf.
		fIndex = anIndex;
		fPropertyId = aPropertyId;
		fOldValue = anOldValue;
		fNewValue = aNewValue;
	}

	/** set the source of the event */
	public void setSource(Object aSource) {
		// source is the protected field of EventObject; replacing it lets an event be passed on
		// under another source.
		source = aSource;
	}

	/** set the element causing the event */
	public void setDetail(Object aDetail) {
		fDetail = aDetail;
	}

	/** Returns the cause of the event, one of the ITEM_* or DETAIL_* constants */
	public final int getCause() {
		return fCause;
	}

	/** Returns the element causing the event */
	public final Object getDetail() {
		return fDetail;
	}

	/** Returns the index number of the item detail */
	public final int getDetailIndex() {
		return fIndex;
	}

	/** Returns the property changed */
	public final int getPropertyId() {
		return fPropertyId;
	}

	/** Returns the new value of the changed property */
	public final Object getNewValue() {
		return fNewValue;
	}

	/** Returns the old value of the changed property */
	public final Object getOldValue() {
		return fOldValue;
	}
}

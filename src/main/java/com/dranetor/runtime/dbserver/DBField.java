/*
 * Describes a field by name and type, as inherited from DBObj, and adds an array size, an auto
 * flag, a length, an alternate name and a link id. toString returns the name.
 */
package com.dranetor.runtime.dbserver;

public class DBField extends DBObj {
	public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Array size
	private int fArraySize;
	private int fAutoFlag;
	private int fLength;

	private String fIBMName;

	private int fLinkId;

	public DBField(int id) {
		super(id);
	}

	/**
	 * This constructor accepts a null name, because it does not call validateName.
	 */
	public DBField(int id, int aType, String aName) {
		super(id);
		super.setType(aType);
		super.setName(aName);
	}

	public DBField(int id, int aType, String aName, int anArraySize) {
		super(id);
		super.setName(aName);
		setType(aType);
		// The name must be set before this check runs; a null name throws IllegalArgumentException
		// before the array size is stored.
		validateName();
		setArraySize(anArraySize);
	}

	// fArraySize
	public int getArraySize() {
		return fArraySize;
	}

	/**
	 * This setter is package-private, so only this package can change the array size after
	 * construction.
	 */
	void setArraySize(int anArraySize) {
		fArraySize = anArraySize;
	}

	void validateName() {
		if (getName() == null) {
			throw new IllegalArgumentException("Name can't be null");
		}
	}

	public int getAutoFlag() {
		return fAutoFlag;
	}

	public void setAutoFlag(int aAutoFlag) {
		fAutoFlag = aAutoFlag;
	}

	public void setLength(int aLength) {
		fLength = aLength;
	}

	public int getLength() {
		return fLength;
	}

	public String getIBMName() {
		return fIBMName;
	}

	public void setIBMName(String aIBMName) {
		fIBMName = aIBMName;
	}

	public void setLinkId(int aLinkId) {
		fLinkId = aLinkId;
	}

	public int getLinkId() {
		return fLinkId;
	}

	public String toString() {
		// Returns null when no name has been set.
		return getName();
	}
}

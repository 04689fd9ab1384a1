package com.dranetor.diagram;

/**
 * This represents a stereo type like a role or interface
 */
public class DefaultStereoType implements Cloneable {
	/**
	 * Identity is the type alone. equals and hashCode ignore the name, so two stereo types that
	 * differ only in name are equal.
	 */
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	String fType;
	String fName;
	
	public DefaultStereoType(String aType) {
		// With one argument, the type doubles as the display name.
		this(aType, aType);
	}
	
	public DefaultStereoType(String aType, String aName) {
		fType = aType;
		fName = aName;
	}
	
	public String getType() {
		return fType;
	}
	
	public String getName() {
		return fName;
	}

	public Object clone() {
		DefaultStereoType result = null;
		try {
			result = (DefaultStereoType)super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen, because the class implements Cloneable.
			throw new InternalError();
		}
		result.fType = fType;
		result.fName = fName;
		return result;
	}
	
	public int hashCode() {
		// A null type throws NullPointerException here and in equals.
		return fType.hashCode();
	}

	/**
	 * Indicate if this object is equal to obj
	 */
	public boolean equals(Object obj) {
		if (obj instanceof DefaultStereoType)
			return fType.equals(((DefaultStereoType)obj).fType);
		else
			return false;
	}

	/**
	 * return a name for this stereo type
	 */
	public String toString() {
		return fType;
	}
}

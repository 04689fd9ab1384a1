/*
 * Describes one named, typed member of a struct, optionally a fixed-length array, together with
 * the struct that owns it and its position in that struct. The constructors set the name, then
 * check the type and name before storing the array length. The parent and member index are filled
 * in later through the package-private setters, and getParent and getMemberIndex throw
 * IllegalStateException until setParent has run. getSize derives the member's footprint from the
 * type's own size.
 */
package com.dranetor.runtime.model;

public class Field extends ModelElement {

	public static final String COPYRIGHT =
"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private StructType fParent;

    private Type fType;

    // 0 means not an array
    private int fArraySize;

    private int fMemberIndex;

    public Field(Type aType, String aName) {
	this(aType, aName, 0);
    }

    /**
     * The name reaches ModelElement through super, so validateName can already see it; the
     * description starts as null.
     */
    public Field(Type aType, String aName, int anArraySize) {
	super(aName, null);

	setType(aType);
	validateName();
	setArraySize(anArraySize);
    }

    public Type getType() {
	return fType;
    }

    void setType(Type aType) {
	if (aType == null) {
	    throw new IllegalArgumentException("Type can't be null");
	}

	fType = aType;
    }

    public int getArraySize() {
	return fArraySize;
    }

    void setArraySize(int anArraySize) {
	fArraySize = anArraySize;
    }

    void validateName() {
	if (getName() == null) {
	    throw new IllegalArgumentException("Name can't be null");
	}
    }

    public StructType getParent() {
	if (fParent == null) {
	    throw new IllegalStateException("Parent can't be null");
	}

	return fParent;
    }

    void setParent(StructType aParent) {
	if (aParent == null) {
	    throw new IllegalArgumentException("Parent can't be null");
	}

	fParent = aParent;
    }

    /**
     * Returns the "member index" of this field within its parent struct.
     *
     * @return the "member index" of this field.
     */
    public int getMemberIndex() {
	if (fParent == null)
	    throw new IllegalStateException("Parent can't be null");

	return fMemberIndex;
    }

    void setMemberIndex(int aMemberIndex) {
	fMemberIndex = aMemberIndex;
    }

    /**
     * An array size of 0 means a single element: a type of size 4 gives 4, and the same type with
     * array size 10 gives 40.
     */
    int getSize() {
	return (fArraySize != 0 ? fArraySize * fType.getSize() : fType.getSize());
    }

    public String toString() {
	return getName();
    }
}

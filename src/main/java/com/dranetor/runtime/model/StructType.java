package com.dranetor.runtime.model;

import java.util.Vector;

/**
 * Defines the structure type which enumerates the members of a structure.
 */
public class StructType extends Type {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

  /**
   * The size of the structure; this is the number of primitive data items in the structure.
   */
  private int fSize;

  /**
   * The structure fields.
   */
  private Field[] fFields;

  /**
   * Creates a new instance of a StructType with the specified name.
   * @param aName the structure name.
   * @param aFields the structure fields.
   */
  public StructType(String aName, Vector aFields) {
    super(aName);
    setFields(aFields);
  }
  
  /**
   * Returns the structure fields.
   * @return the structure fields.
   */
  public Field[] getFields() {
    // Returns a copy so the field order used for member indexes cannot be changed from outside.
    Field[] aCopy = new Field[fFields.length];
    System.arraycopy(fFields, 0, aCopy, 0, fFields.length);
    return aCopy;
  }

  /**
   * Returns the number of fields of the structure.
   * @return the number of fields of the structure.
   */
  public int getFieldsCount() { return fFields.length; }

  /**
   * Returns the field object at the specified index.
   * @param anIndex the field index.
   * @return the field object at the specified index.
   */
  public Field getFieldAt(int anIndex) { return fFields[anIndex]; }

  /**
   * Returns the number of structure members.
   * @return the number of structure members.
   */
  public int getMembersCount() {
    return fSize;
  }

  /**
   * Gets the specified member data name. The member in the structure can be a
   * primitive, array or an object.
   * @param aMemberIndex the member index.
   * @return the member name at the specified index.
   */
  public String getMemberName(int aMemberIndex) {
    String aName = null;
    Field aField = null;
    int aFieldIndex = 0;

    // find the field rep. by the data index
    for (int i = 0; i < fFields.length; i++) {
      // Takes the last field that starts at or before the index. This relies on setFields giving
      // ascending start indexes. A negative index leaves aField null.
      if (fFields[i].getMemberIndex() > aMemberIndex) break;
      aField = fFields[i];
    }

    // get the field name
    aName = aField.getName();

    // calculate the field shifted data index
    aFieldIndex = aMemberIndex - aField.getMemberIndex();
    if (aField.getArraySize() != 0) {
      // for the arrays, add an array subscript e.g. [0] - for the first element
      int aSubmemberSize = aField.getType().getSize();
      // Example: an array of a 2-member structure that starts at 4, with index 7. The offset is 3,
      // which gives element 1 and inner index 1, so the name is "a[1]." plus member 1 of the inner
      // structure.
      int aSubmemberIndex = aFieldIndex/aSubmemberSize;
      aFieldIndex %= aSubmemberSize;
      aName += ("[" + String.valueOf(aSubmemberIndex) + "]");
    }

    if (aField.getType() instanceof StructType) {
      // concatenate the member name 
      aName += "." + ((StructType) aField.getType()).getMemberName(aFieldIndex);
    }

    return aName;
  }

  /**
   * Returns the specified member type.
   * @param aMemberIndex the index of the member.
   * @return the specified member type.
   */
  public Type getMemberType(int aMemberIndex) {
    Field aField = null;
    int aFieldIndex = 0;

    // find the field rep. by the data index
    for (int i = 0; i < fFields.length; i++) {
      if (fFields[i].getMemberIndex() > aMemberIndex) break;
      aField = fFields[i];
    }

    // calculate the field shifted data index
    aFieldIndex = aMemberIndex - aField.getMemberIndex();
    if (aField.getArraySize() != 0) {
      // nothing for the arrays, since return type is the same as for element's
      int aSubmemberSize = aField.getType().getSize();
      // Only the offset inside one element matters, because every array element has the same type.
      aFieldIndex %= aSubmemberSize;
    }

    if (aField.getType() instanceof StructType) {
      return ((StructType) aField.getType()).getMemberType(aFieldIndex);
    }

    return aField.getType();
  }

  /**
   * Create a new instance of this structure.
   * @return a new instance of this structure.
   */
  public StructInstance createInstance() {
    // The instance size is fixed from fSize when the instance is created.
    return new StructInstance(this, fSize);
  }

  /**
   * Set the fields of this structure.
   * @param aFields a vector of fields for this structure.
   */
  private void setFields(Vector aFields) {
    if (aFields == null) throw new IllegalArgumentException("Fields list can't be null");
    // Each field's member index is the running total of the sizes before it. Sizes 1, 3 and 2 give
    // start indexes 0, 1 and 4, and fSize 6. Each field is re-parented to this structure.
    fFields = new Field[aFields.size()];
    aFields.copyInto(fFields);

    for (int i = 0; i < fFields.length; i++) {
      fFields[i].setParent(this);
      fFields[i].setMemberIndex(fSize);
      fSize += fFields[i].getSize();
    }
  }

  /**
   * Gets the size of this structure; the size is the number of primitive members in the structure.
   * @return the size of this structure.
   */
  public int getSize() {
    return fSize;
  }
  
}

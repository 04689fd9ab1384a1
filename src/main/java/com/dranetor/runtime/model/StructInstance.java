package com.dranetor.runtime.model;

/** 
 * Defines an instance of a structure.
 */
public class StructInstance extends Element {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

  /**
   * The corresponding structure.
   */
  private StructType fType;

  /**
   * The structure data members.
   */
  private Object[] fData;

  /**
   * Creates a new structure instance for the specified structure.
   * @param aType the corresponding structure.
   * @param aSize the number of data members.
   */
  StructInstance(StructType aType, int aSize) {
    fType = aType;
    // One slot for each primitive member of the flattened structure, all null until set.
    fData = new Object[aSize];
  }

  /**
   * Returns the structure type.
   * @return the structure type.
   */
  public StructType getType() { return fType; }

  /**
   * Returns the structure type name.
   * @return the structure type name.
   */
  public String getTypeName() { return fType.getName(); }

  /**
   * Returns the structure members data.
   * @return the structure members data.
   */
  public Object[] getMembers() {
    // Returns a copy, so callers cannot replace slots through it. The member objects themselves
    // are shared.
    Object[] aCopy = new Object[fData.length];
    System.arraycopy(fData, 0, aCopy, 0, fData.length);
    return aCopy;
  }

  /**
   * Returns the number of structure members.
   * @return the number of structure members.
   */
  public int getMembersCount() { return fData.length; }

  /**
   * Returns the specified member data name.
   * @param aMemberIndex the index of the member.
   * @return the specified member data name.
   */
  public String getMemberName(int aMemberIndex) {
    return fType.getMemberName(aMemberIndex);
  }

  /**
   * Returns the specified member type.
   * @param aMemberIndex the index of the member.
   * @return the specified member type.
   */
  public Type getMemberType(int aMemberIndex) {
    return fType.getMemberType(aMemberIndex);
  }

  /**
   * Returns the specified member data value.
   * @param aMemberIndex the index of the member.
   * @return the specified member data value.
   */
  public Object getMemberValue(int aMemberIndex) {
    // Valid indexes run from 0 to getMembersCount() - 1. Anything else throws
    // ArrayIndexOutOfBoundsException.
    return fData[aMemberIndex];
  }

  /**
   * Sets the value for the specified member.
   * @param aMemberIndex the index of the member.
   * @param aValue the value of the member.
   */
  public void setMemberValue(int aMemberIndex, Object aValue) {
    // The value is not checked against getMemberType.
    fData[aMemberIndex] = aValue;
  }
  
}

/*
 * Defines nine fixed value types as shared constants, each known only by the name it passes to
 * setName. Two DBType objects are equal when their names match, and hashCode uses the same name so
 * that equal types hash alike.
 */
package com.dranetor.runtime.dbserver;

public class DBType extends DBObj{
    public static final String COPYRIGHT =
	 	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  public static final transient DBType STRING  = new DBType("String");
  public static final transient DBType BOOLEAN = new DBType("Boolean");
  public static final transient DBType CHAR    = new DBType("Character");
  public static final transient DBType BYTE    = new DBType("Byte");
  public static final transient DBType SHORT   = new DBType("Short");
  public static final transient DBType INTEGER = new DBType("Integer");
  public static final transient DBType LONG    = new DBType("Long");
  public static final transient DBType FLOAT   = new DBType("Float");
  public static final transient DBType DOUBLE  = new DBType("Double");

/**
 * Allow instances of DBType only internally to this package.
 */
  DBType(String aName) {
    super.setName(aName);
  }

/**
 * Get the size of this DBType.
 *
 * @return the size of this DBType.
 */
  public int getSize() {
    // Every type reports size 1, whichever constant it is.
    return 1;
  }
  
  public int hashCode() {
  	return getName().hashCode();
  }

  public boolean equals(Object obj) {
  	if(obj instanceof DBType) {
  		// Only names are compared, so a DBType built elsewhere in the package with the name
  		// "Integer" equals INTEGER.
  		return ((DBType)obj).getName().equals(getName());
  	}
  	// For any object that is not a DBType, the decision is left to DBObj's own equals.
  	return super.equals(obj);
  }
}

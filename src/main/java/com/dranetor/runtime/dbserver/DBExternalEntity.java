/*
 * Adds an integer pool code to the base element. Both constructors store the owning process
 * directly in the inherited field.
 */
package com.dranetor.runtime.dbserver;

public class DBExternalEntity extends DBElement
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private int fPoolCode;

  /**
   * The no-argument super constructor runs first, so no id is set here.
   */
  public DBExternalEntity(DBProcess process)
  {
    this.process = process;
  }

  public DBExternalEntity (int id, DBProcess process)
  {
    super(id);
    this.process = process;
  }

  public void setPoolCode(int aPoolCode)
  {
    fPoolCode = aPoolCode;
  }

  public int getPoolCode()
  {
    return fPoolCode;
  }
}

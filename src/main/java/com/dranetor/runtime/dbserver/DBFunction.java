/*
 * Models a function as a node in a tree. Each function keeps Vectors of child functions,
 * procedures and policies. Adding a child records this function on the child as its parent and
 * then appends the child, so a child's parent link and the list always change together. A colour
 * is decoded from an integer in 0x00BBGGRR order.
 */
package com.dranetor.runtime.dbserver;

import java.awt.Color;
import java.util.Vector;

public class DBFunction extends DBObj
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected String fNumber;
  protected int    fTypeCode;
  protected Color  fColor;

  private DBFunction fParent;
  private Vector fFunctionList;
  private Vector fProcedureList;
  private Vector fPolicyList;

  /**
   * All three lists are created here, so the count and get methods work on a new function.
   */
  public DBFunction(int id)
  {
    fFunctionList  = new Vector();
    fProcedureList = new Vector();
    fPolicyList = new Vector();
    super.setId(id);
  }

  public void setTypeCode(int aCode)
  {
    fTypeCode = aCode;
  }

  public int getTypeCode()
  {
    return fTypeCode;
  }

  public void setNumber(String aNumber)
  {
    fNumber = aNumber;
  }

  public String getNumber()
  {
    return fNumber;
  }

  // Color value is stored as 0x00BBGGRR
  public void setColor(int n_color)
  {
	// For example, 0x00332211 gives red 0x11, green 0x22 and blue 0x33.
	fColor = new Color(n_color & 255, (n_color & 65280)>>8, (n_color & 16711680)>>16);
  }

  public Color getColor()
  {
    return fColor;
  }

  /**
   * This method is package-private; outside the package, a parent is set only through addFunction.
   */
  void setParent(DBFunction aFunction)
  {
    fParent = aFunction;
  }

  public DBFunction getParent()
  {
    return fParent;
  }

  public void addFunction(DBFunction functionToAdd, int index)
  {
    functionToAdd.setParent(this);
	// The child is always appended at the end of the list.
	fFunctionList.addElement(functionToAdd);
  }
  
  public int getFunctionCount()
  {
	return fFunctionList.size();
  }

  public DBFunction getFunctionAt(int theIndex)
  {
    // Vector.elementAt throws for any index outside 0 to getFunctionCount()-1.
    return (DBFunction)fFunctionList.elementAt(theIndex);
  }

  public void addProcedure(DBProcedure procedureToAdd, int index)
  {
    procedureToAdd.setParent(this);
	fProcedureList.addElement(procedureToAdd);
  }

  public int getProcedureCount()
  {
	return fProcedureList.size();
  }

  public DBProcedure getProcedureAt(int theIndex)
  {
    return (DBProcedure)fProcedureList.elementAt(theIndex);
  }
  
  public void addPolicy(DBPolicy policyToAdd, int index)
  {
    // Policies record their parent through setParentFunc, not setParent.
    policyToAdd.setParentFunc(this);
	fPolicyList.addElement(policyToAdd);
  }

  public int getPolicyCount()
  {
	return fPolicyList.size();
  }

  public DBPolicy getPolicyAt(int theIndex)
  {
    return (DBPolicy)fPolicyList.elementAt(theIndex);
  }
}

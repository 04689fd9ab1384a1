/*
 * Links an employee id to a role id and a role level, each a plain int that stays 0 until it is
 * set.
 */
package com.dranetor.runtime.dbserver;

public class DBEmpRoles extends DBObj
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private int employee_id;
  private int role_id;
  private int role_level;

  public void setEmployeeId(int id)
  {
	  employee_id = id;
  }

  public int getEmployeeId()
  {
	  return employee_id;
  }

  public void setRoleId(int id)
  {
	  role_id = id;
  }

  public int getRoleId()
  {
	  return role_id;
  }


  /**
   * The parameter named id holds the role level value.
   */
  public void setRoleLevel(int id)
  {
	  role_level = id;
  }

  public int getRoleLevel()
  {
	  return role_level;
  }
}

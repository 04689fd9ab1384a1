/*
 * Reads an OrganizationUnit, passed in as Object, into strings for display: the unit's name and
 * two arrays listing its employees. Both arrays follow the unit's employee order and have exactly
 * getEmployeesCount entries, so an empty unit gives an empty array, not null. Each method casts
 * its argument, so any other type throws ClassCastException.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.OrganizationUnit;

public class OrgUnitBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /** Name   : getTemplateFileName
     ** Purpose: Returns the name of the template used for this bean
     ** Parms  : view (not used)
     ** <RE>   : Name of the template to be parsed
     *********************************************************************/
    protected String getTemplateFileName(String view)
    {
        return "orgUnit";
    }

    public String getOrgUnitName(Object obj)
    {
        OrganizationUnit orgUnit = (OrganizationUnit)obj;
        return orgUnit.getName();
    }

    public String[] getEmployeesNames(Object obj)
    {
        OrganizationUnit orgUnit = (OrganizationUnit)obj;
        // The count is read once, and getEmployeeAt is then called for indexes 0 to count minus
        // one.
        int count = orgUnit.getEmployeesCount();
        String[] employeesNames = new String[count];
        for(int x = 0; x < count; x++)
        {
            employeesNames[x] = orgUnit.getEmployeeAt(x).getName();
        }
        return employeesNames;
    }

    public String[] getEmployeesIDandNames(Object obj)
    {
        OrganizationUnit orgUnit = (OrganizationUnit)obj;
        int count = orgUnit.getEmployeesCount();
        String[] employeesIDandNames = new String[count];
        for(int x = 0; x < count; x++)
        {
            Employee emp = orgUnit.getEmployeeAt(x);
            // Each entry is the user id, a colon and a space, then the name; for user id "u7" the
            // entry starts "u7: ".
            employeesIDandNames[x] = emp.getUserId()+": "+emp.getName();
        }
        return employeesIDandNames;
    }
}

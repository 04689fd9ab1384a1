/*
 * Holds one resource allocation row: three integer ids for an organization unit, a resource and a
 * resource type, plus a float count. Each value has its own plain setter and getter with no
 * validation.
 */
package com.dranetor.runtime.dbserver;

/**
 *  DBRes_Alloc
 */
public class DBRes_Alloc extends DBObj {
   // The Copyright
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " +
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";



   /**
    * The ids are bare ints that default to 0 until set; nothing here checks that they refer to
    * existing records.
    */
   private int OrgUnit;
   private int Resource;
   private int Resource_type;
   
   /**
    * Declared float, so fractional amounts such as 0.5 can be stored, with float precision of
    * about seven significant digits.
    */
   private float Number;


   /**************************************************
    *
    *  set methods for data fields...
    *
    **************************************************/


   public void setOrgUnit(int orgUnit)
   { OrgUnit = orgUnit; }

   public void setResource(int resource)
   { Resource = resource; }

   public void setResourceType(int resourceType)
   { Resource_type = resourceType; }

   public void setNumber(float number)
   { Number = number; }


   /**************************************************
    *  get methods for data fields...
    **************************************************/

   public int getOrgUnit()
   { return OrgUnit; }

   public int getResource()
   { return Resource; }

   public int getResourceType()
   { return Resource_type; }

   public float getNumber()
   { return Number; }


}

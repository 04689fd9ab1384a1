/*
 * Holds a resource's abbreviation and four cost figures (standard, overtime, per-unit and
 * one-time), each paired with its own integer unit code, plus one currency id. All fields are
 * plain values set and read one by one. Nothing ties a cost to its unit, so a caller changing a
 * cost should set the matching unit as well.
 */
package com.dranetor.runtime.dbserver;

/**
 *  DBResource
 */
public class DBResource extends DBObj {
   // The Copyright
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " + 
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";

   /**
    * Null until setAbbreviation is called.
    */
   private String Abbreviation;
   /**
    * Costs are doubles that default to 0.0 when never set, which reads the same as a cost that was
    * set to zero.
    */
   private double Standard_Cost;
   /**
    * Each unit code is stored as given with no check; the code that reads it decides what it
    * means.
    */
   private int Standard_Cost_unit;
   private double Overtime_Cost;
   private int Overtime_Cost_unit;
   private double Perunit_Cost;
   private int Perunit_Cost_unit;
   private double Onetime_Cost;
   private int Onetime_Cost_unit;
   /**
    * One currency id covers all four cost amounts, since no cost has a currency of its own; it
    * defaults to 0 until set.
    */
   private int Currency_Id;


   /**************************************************
    *
    *  set methods for data fields...
    *
    **************************************************/

   public void setAbbreviation(String abbrev)
   { Abbreviation = abbrev; }

   public void setStandardCost(double cost)
   { Standard_Cost = cost; }

   public void setStandardCostUnit(int CostUnit)
   { Standard_Cost_unit = CostUnit; }

   public void setOvertimeCost(double cost)
   { Overtime_Cost = cost; }

   public void setOvertimeCostUnit(int CostUnit)
   { Overtime_Cost_unit = CostUnit; }

   public void setPerunitCost(double cost)
   { Perunit_Cost = cost; }

   public void setPerunitCostUnit(int CostUnit)
   { Perunit_Cost_unit = CostUnit; }

   public void setOnetimeCost(double cost)
   { Onetime_Cost = cost; }

   public void setOnetimeCostUnit(int CostUnit)
   { Onetime_Cost_unit = CostUnit; }

   public void setCurrencyId(int id)
   { Currency_Id = id; }


   /**************************************************
    *  get methods for data fields...
    **************************************************/

   public String getAbbreviation()
   { return Abbreviation; }

   public double getStandardCost()
   { return Standard_Cost; }

   public int getStandardCostUnit()
   { return Standard_Cost_unit; }

   public double getOvertimeCost()
   { return Overtime_Cost; }

   public int getOvertimeCostUnit()
   { return Overtime_Cost_unit; }

   public double getPerunitCost()
   { return Perunit_Cost; }

   public int getPerunitCostUnit()
   { return Perunit_Cost_unit; }

   public double getOnetimeCost()
   { return Onetime_Cost; }

   public int getOnetimeCostUnit()
   { return Onetime_Cost_unit; }

   public int getCurrencyId()
   { return Currency_Id; }

}

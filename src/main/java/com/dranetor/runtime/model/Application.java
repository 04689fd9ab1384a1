/*
 * Holds cost figures and a currency for an application model element. Each figure is set as a
 * double, and some getters return it as text joined with its unit.
 */
package com.dranetor.runtime.model;

public class Application extends ModelElement {
     public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
     private double Standard_Cost;
     private String Standard_Cost_unit;
     private double Overtime_Cost;
     private String Overtime_Cost_unit;
     private double Perunit_Cost;
     private String Perunit_Cost_unit;
     private double Onetime_Cost;
     private String Onetime_Cost_unit;
     private String Currency;  

     public void setStandardCost(double cost){
	Standard_Cost = cost;
     }

     public String getStandardCost(){
	// A cost of zero prints alone, for example "0.0". Otherwise the unit follows a slash, so 12.5
	// with unit "hour" gives "12.5 / hour", and a unit that was never set appears as the text
	// null.
	if(Standard_Cost == 0){
	    return String.valueOf(Standard_Cost);
	}
	else{
	    return String.valueOf(Standard_Cost)+" / "+Standard_Cost_unit;
	}
     }

     public void setStandardCostUnit(String CostUnit){
	Standard_Cost_unit = CostUnit;
     }

     public String getStandardCostUnit(){
	return Standard_Cost_unit;
     }

     public void setOvertimeCost(double cost){
	Overtime_Cost = cost;
     }

     public String getOvertimeCost(){
	if(Overtime_Cost == 0){
	    return String.valueOf(Overtime_Cost);
	}
	else{
	    return String.valueOf(Overtime_Cost)+" / "+Overtime_Cost_unit;
	}
     }

     public void setOvertimeCostUnit(String CostUnit){
	Overtime_Cost_unit = CostUnit;
     }

     public String getOvertimeCostUnit(){
	return Overtime_Cost_unit;
     }

     public void setPerunitCost(double cost){
	Perunit_Cost = cost;
     }

     public String getPerunitCost(){
	// Per-unit and one-time costs are returned as the number only, without a unit.
	return String.valueOf(Perunit_Cost);
     }

     public void setPerunitCostUnit(String CostUnit){
	Perunit_Cost_unit = CostUnit;
     }

     public String getPerunitCostUnit(){
	return Perunit_Cost_unit;
     }

     public void setOnetimeCost(double cost){
	Onetime_Cost = cost;
     }

     public String getOnetimeCost(){
	return String.valueOf(Onetime_Cost);
     }

     public void setCurrency(String id){
	Currency = id;
     }

     public String getCurrency(){
	// Falls back to "NA" when no currency has been set.
	if(Currency == null){
	    return "NA";
	}
	
	else{
	    return Currency;
	}
     }
}

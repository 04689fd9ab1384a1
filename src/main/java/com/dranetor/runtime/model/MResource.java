/*
 * Stores a resource's abbreviation, currency, type code and several costs, each cost paired with
 * an integer time-unit code. The getters turn these numbers into display text. Costs become
 * decimal strings, standard and overtime costs also get a unit suffix through getUnit, and getType
 * turns the type code into a name.
 */
package com.dranetor.runtime.model;

public class MResource extends ModelElement {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String Abbreviation;

	/**
	 * Cost fields default to 0.0 and unit codes to 0, which getUnit reports as week.
	 */
	private double Standard_Cost;
	private int Standard_Cost_unit;

	private double Overtime_Cost;
	private int Overtime_Cost_unit;

	private double Perunit_Cost;
	private int Perunit_Cost_unit;

	private double Onetime_Cost;
	private int Onetime_Cost_unit;

	private String Currency;
	private int Resource_Type;

	public void setAbbreviation(String abbrev) {
		Abbreviation = abbrev;
	}

	public String getAbbreviation() {
		return Abbreviation;
	}

	// STANDARD COST

	public void setStandardCost(double cost){
		Standard_Cost = cost;
	}

	/**
	 * A zero cost is shown without a unit; otherwise a cost of 12.5 with unit code 2 gives "12.5 /
	 * hour".
	 */
	public String getStandardCost() {
		if (Standard_Cost == 0) return String.valueOf(Standard_Cost);
		return String.valueOf(Standard_Cost) + " / " + getStandardCostUnit();
	}

	public void setStandardCostUnit(int CostUnit){
		Standard_Cost_unit = CostUnit;
	}

	public String getStandardCostUnit(){
		return getUnit(Standard_Cost_unit);
	}

	// OVERTIME COST

	public void setOvertimeCost(double cost){
		Overtime_Cost = cost;
	}

	public String getOvertimeCost() {
		if (Overtime_Cost == 0) return String.valueOf(Overtime_Cost);
		return String.valueOf(Overtime_Cost) + " / " + getOvertimeCostUnit();
	}

	public void setOvertimeCostUnit(int CostUnit){
		Overtime_Cost_unit = CostUnit;
	}

	public String getOvertimeCostUnit(){
		return getUnit(Overtime_Cost_unit);
	}

	// PER-UNIT COST

	public void setPerunitCost(double cost){
		Perunit_Cost = cost;
	}

	/**
	 * Shown as the bare value; its unit is available only separately, through getPerunitCostUnit.
	 */
	public String getPerunitCost() {
		return String.valueOf(Perunit_Cost);
	}

	public void setPerunitCostUnit(int CostUnit){
		Perunit_Cost_unit = CostUnit;
	}

	public String getPerunitCostUnit(){
		return getUnit(Perunit_Cost_unit);
	}

	public void setOnetimeCost(double cost){
		Onetime_Cost = cost;
	}

	public String getOnetimeCost() {
		return String.valueOf(Onetime_Cost);
	}

	public void setCurrency(String id){
		Currency = id;
	}

	public String getCurrency() {
		// A currency that was never set is reported as NA.
		if (Currency == null) return "NA";
		return Currency;
	}

        /**
         * Translates a unit code into its name; any code without a case, such as 7 or -1, gives
         * "_".
         */
        private String getUnit(int unit){
                switch (unit){
                        case 0:
                                return "week";
                        case 1:
                                return "day";
                        case 2:
                                return "hour";
                        case 3:
                                return "minute";
                        case 5:
                                return "year";
                        case 6:
                                return "month";

                }

                return("_");
        }


	public void setType(int type){
		Resource_Type = type;
	}

	/**
	 * Codes 0 to 9 each map to a fixed name, and any other code gives "Unknown Resource Type".
	 * Since the field defaults to 0, a type that was never set reads as equipment.
	 */
	public String getType(){
		switch(Resource_Type){
			case 0:
				return "equipment";
			case 1:
				return "consumable";
			case 2:
				return "ROLE";
			case 3:
				return "Application";
			case 4:
				return "facility";
			case 5:
				return "machine";
			case 6:
				return "tool";
			case 7:
				return "GEN_SERVICE";
			case 8:
				return "COM_SERVICE";
			case 9:
				return "OPERATION";

			default:
				return "Unknown Resource Type";

		}
	}

}

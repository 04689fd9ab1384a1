/*
 * Stores an application's four costs, each paired with an integer unit code, plus a currency id.
 * The unit getters turn a code into a unit word through getUnit, while the cost getters and
 * getCurrency return the stored values unchanged.
 */
package com.dranetor.runtime.dbserver;

/**
 * The DBApplication class stores an application together with
 * its costs and cost units.
 */
public class DBApplication extends DBObj {

	public final static String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 " +
			"(c) Copyright Example Vendor 199x, 2002." +
			"  All rights reserved.  US Government Users Restricted Rights "+
			"- Use, duplication or disclosure restricted by GSA ADP Schedule "+
			"Contract with Example Vendor.";

	private double Standard_Cost;
	private int Standard_Cost_unit;
	private double Overtime_Cost;
	private int Overtime_Cost_unit;
	private double Perunit_Cost;
	private int Perunit_Cost_unit;
	private double Onetime_Cost;
	private int Onetime_Cost_unit;
	private int Currency;

	public void setStandardCost(double cost) {
		Standard_Cost = cost;
	}

	public double getStandardCost() {
		return Standard_Cost;
	}

	public void setStandardCostUnit(int CostUnit) {
		Standard_Cost_unit = CostUnit;
	}

	public String getStandardCostUnit() {
		return getUnit(Standard_Cost_unit);
	}


	public void setOvertimeCost(double cost) {
		Overtime_Cost = cost;
	}

	public double getOvertimeCost() {
		return Overtime_Cost;
	}

	public void setOvertimeCostUnit(int CostUnit) {
		Overtime_Cost_unit = CostUnit;
	}

	public String getOvertimeCostUnit() {
		return getUnit(Overtime_Cost_unit);
	}

	public void setPerunitCost(double cost) {
		Perunit_Cost = cost;
	}	

	public double getPerunitCost() {
		return Perunit_Cost;
	}

	public void setPerunitCostUnit(int CostUnit) {
		Perunit_Cost_unit = CostUnit;
	}

	public String getPerunitCostUnit() {
		return getUnit(Perunit_Cost_unit);
	}


	public void setOnetimeCost(double cost) {
		Onetime_Cost = cost;
	}

	public double getOnetimeCost() {
		return Onetime_Cost;
	}

	public void setOnetimeCostUnit(int CostUnit) {
		Onetime_Cost_unit = CostUnit;
	}

	public String getOnetimeCostUnit() {
		return getUnit(Onetime_Cost_unit);
	}

	public void setCurrency(int id) {
		Currency = id;
	}


	/**
	 * Returns the raw currency id; no name mapping is done here.
	 */
	public int getCurrency() {
		return Currency;
	}

	/**
	 * Codes 0 to 3 map to week, day, hour and minute, and 5 and 6 map to year and month. Any other
	 * code, including 4 and negatives, returns "_". So setStandardCostUnit(2) followed by
	 * getStandardCostUnit() returns "hour".
	 */
	private String getUnit(int unit) {
		switch (unit) {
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
		default:
			return "_";
		}
	}
}

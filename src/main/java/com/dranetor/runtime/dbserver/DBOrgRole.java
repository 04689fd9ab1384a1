/*
 * An organization role: coordinator, calendar and currency ids, an area-of-responsibility code,
 * and standard, overtime and per-unit costs. The first two costs each have a duration byte beside
 * them. Every setter stores its value as given.
 */
package com.dranetor.runtime.dbserver;

public class DBOrgRole extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * These byte codes are instance fields, not static ones, so they are read through an instance.
	 * No code here has the value 4.
	 */
	public final byte WEEK = 0;
	public final byte DAY = 1;
	public final byte HOUR = 2;
	public final byte MINUTE = 3;
	public final byte YEAR = 5;
	public final byte MONTH = 6;

	private int coordinatorId;
	private int calendarId;
	/**
	 * Costs are held as doubles, so a decimal amount such as 0.1 is stored only approximately.
	 */
	private double standardCost;
	private byte standardCostDuration;
	private double overtimeCost;
	private byte overtimeCostDuration;
	private double PerUnitCost;
	private int currencyId;
	private int Area_Of_Responsibilty;

	public DBOrgRole() {
		super();
	}

	public void setcurrencyId(int c_id) {
		currencyId = c_id;
	}

	public int getcurrencyId() {
		return currencyId;
	}

	public void setAreaOfResponsibility(int c_id) {
		Area_Of_Responsibilty = c_id;
	}

	public int getAreaOfResponsibility() {
		return Area_Of_Responsibilty;
	}

	public void setcoordinatorId(int co_id) {
		coordinatorId = co_id;
	}

	public int getcoordinatorId() {
		return coordinatorId;
	}

	public void setcalendarId(int c_id) {
		calendarId = c_id;
	}

	public int getcalendarId() {
		return calendarId;
	}

	public void setstandardCost(double cost) {
		standardCost = cost;
	}

	public double getstandardCost() {
		return standardCost;
	}

	/**
	 * Any byte is stored; nothing checks it against the WEEK to MONTH codes above.
	 */
	public void setstandardCostDuration(byte costDur) {
		standardCostDuration = costDur;
	}

	public byte getstandardCostDuration() {
		return standardCostDuration;
	}

	public void setovertimeCost(double cost) {
		overtimeCost = cost;
	}

	public double getovertimeCost() {
		return overtimeCost;
	}

	public void setovertimeCostDuration(byte costDur) {
		overtimeCostDuration = costDur;
	}

	public byte getovertimeCostDuration() {
		return overtimeCostDuration;
	}

	public void setPerUnitCost(double cost) {
		PerUnitCost = cost;
	}

	public double getPerUnitCost() {
		return PerUnitCost;
	}

}

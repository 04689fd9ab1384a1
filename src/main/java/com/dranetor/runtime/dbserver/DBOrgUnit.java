package com.dranetor.runtime.dbserver;

import java.awt.Color;
import java.util.Vector;

/**
 * Org-chart node that holds its head unit, manager, employees, sub-units and goals.
 */
public class DBOrgUnit extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected int fHeadUnitId;
	protected int fManagerId;
	protected int fLocationId;
	protected int fLineStaffFlag; /* 0: line; 1: staff */
	protected int fEmpManagerId;
	protected int fAdminId;
	protected String fHeadUnitName;
	protected DBOrgUnit fHeadUnitObj;
	protected String fEmpManagerName;
	protected DBEmployee fEmpManagerObj;
	protected Vector subOrgUnitObj;
	protected Vector orgEmployeeObj;
	protected Vector goals;
	protected Color fColor;

	/**
	 * Always reports type 1, whatever setType stored.
	 */
	public int getType() {
		return 1;
	}

	/**
	 * Both constructors create all three vectors, so the add methods never meet a null list.
	 */
	public DBOrgUnit() {
		super();
		subOrgUnitObj = new Vector();
		orgEmployeeObj = new Vector();
		goals = new Vector();
	}

	/**
	 * Sets Id directly rather than through setId.
	 */
	public DBOrgUnit(int id) {
		Id = id;
		subOrgUnitObj = new Vector();
		orgEmployeeObj = new Vector();
		goals = new Vector();
	}

	public int getId() {
		return Id;
	}

	public void setName(String name) {
		fName = name;
	}

	/**
	 * Returns the name untrimmed, unlike DBObj.getName.
	 */
	public String getName() {
		return fName;
	}

	public void setHeadUnitId(int headUnitId) {
		fHeadUnitId = headUnitId;
	}

	public int getHeadUnitId() {
		return fHeadUnitId;
	}

	public void setManagerId(int managerId) {
		fManagerId = managerId;
	}

	public int getManagerId() {
		return fManagerId;
	}

	public void setLocationId(int locationId) {
		fLocationId = locationId;
	}

	public int getLocationId() {
		return fLocationId;
	}

	public void setLineStaffFlag(int flag) {
		fLineStaffFlag = flag;
	}

	/**
	 * Only 1 gives "Staff"; 0 and any other value, such as 2, give "Line".
	 */
	public String getLineStaffFlag() {
		if (fLineStaffFlag == 1)
			return "Staff";
		return "Line";
	}

	public void setEmpManagerId(int id) {
		fEmpManagerId = id;
	}

	public int getEmpManagerId() {
		return fEmpManagerId;
	}

	public void setAdminId(int AdminId) {
		fAdminId = AdminId;
	}

	public int getAdminId() {
		return fAdminId;
	}

	/*
	 * set the name of the head unit
	 */
	public void setHeadUnitName(String headUnit) {
		fHeadUnitName = headUnit;
	}

	/*
	 * get the name of the head unit
	 */
	public String getHeadUnitName() {
		return fHeadUnitName;
	}

	/*
	 * set the head unit of current org unit
	 */
	public void setHeadUnitObj(DBOrgUnit headUnit) {
		fHeadUnitObj = headUnit;
	}

	/*
	 * get the head unit of current org unit
	 */
	public DBOrgUnit getHeadUnitObj() {
		return fHeadUnitObj;
	}

	/*
	 * Set the color of this org unit when showing org chart
	 */
	public void setColor(Color aColor) {
		fColor = aColor;
	}

	/*
	 * get the color of this org unit when showing org chart
	 */
	public Color getColor() {
		return fColor;
	}

	/*
	 * set the manager of current org unit
	 */
	public void setEmpManagerObj(DBEmployee obj) {
		fEmpManagerObj = obj;
	}

	/*
	 * get the manager of current org unit
	 */
	public DBEmployee getEmpManagerObj() {
		return fEmpManagerObj;
	}

	/*
	 * set the name of the manager
	 */
	public void setEmpManagerName(String name) {
		fEmpManagerName = name;
	}

	/*
	 * get the name of the manager
	 */
	public String getEmpManagerName() {
		return fEmpManagerName;
	}

	/*
	 * add a sub org unit obj into the org unit obj
	 * to construct the org chart
	 */
	public void addSubOrgObj(DBOrgUnit obj) {
		// Vector accepts duplicates, so adding the same unit twice lists it twice.
		subOrgUnitObj.addElement(obj);
	}

	/*
	 * add an employee obj into the org unit obj
	 * to construct the org chart
	 */
	public void addEmployeeObj(DBEmployee obj) {
		orgEmployeeObj.addElement(obj);
	}

	public void addGoal(DBGoal obj) {
		goals.addElement(obj);
	}

	/**
	 * Returns the live vector, so changes the caller makes show up in this unit.
	 */
	public Vector getGoals() {
		return goals;
	}
}

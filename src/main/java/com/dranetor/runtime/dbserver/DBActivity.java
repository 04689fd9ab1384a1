/*
 * Holds the attributes of one leaf activity of a process. These are numeric ids for role,
 * organization unit, function, application, calendar and input and output data structures, plus a
 * pool code and three pairs of duration value and unit. The name getters turn a stored id into a
 * display name by asking the owning DBProcess, so their results depend on that process's lookups;
 * the id getters return the stored numbers. Each getter ending in InDur builds a DBDuration from
 * the matching value and unit pair.
 */
package com.dranetor.runtime.dbserver;

/**
 * The DBActivity class represents the leaf level activities in a process.
 */
public class DBActivity extends DBElement {

	public final static String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 " +
			"(c) Copyright Example Vendor 199x, 2002." +
			"  All rights reserved.  US Government Users Restricted Rights "+
			"- Use, duplication or disclosure restricted by GSA ADP Schedule "+
			"Contract with Example Vendor.";

	private String fAbbreviation;
	private int fRoleId;
	private int pool_code;
	private int fOrgUnitId;
	private int fFunctionId;
	private int fApplicationId;
	/**
	 * Durations and their units start at -1 until a setter stores a value, so an unset duration
	 * reaches DBDuration as (-1.0, -1).
	 */
	private double fElapsedDuration = -1.0;
	private int fElapsedDurationUnit = -1;
	private double fWorkingDuration = -1.0;
	private int fWorkingDurationUnit = -1;
	private double fWaitDuration = -1.0;
	private int fWaitDurationUnit = -1;
	private int fCalendarId;
	private int fInputDataStructureId;
	private int fOutputDataStructureId;

	/**
	 * The id is left to DBElement's no-argument constructor; the process is kept for the name
	 * lookups.
	 */
	public DBActivity(DBProcess process) {
		this.process = process;
	}

	public DBActivity(int id, DBProcess process) {
		super(id);
		this.process = process;
	}

	public void setAbbreviation(String abb) {
		fAbbreviation = abb;
	}

	public String getAbbreviation() {
		return fAbbreviation;
	}

	public void setRoleId(int role) {
		fRoleId = role;
	}

	public int getRoleId() {
		return fRoleId;
	}
	
	public void setPool(int pool) {
		pool_code = pool;
	}
	
	public int getPool() {
		return pool_code;
	}


	public String getRole() {
		// The lookup uses the current fRoleId on each call, so a later setRoleId changes the
		// returned name.
		return process.getRoleName(fRoleId);
	}

	public void setOrgUnitId(int orgUnit) {
		fOrgUnitId = orgUnit;
	}

	public int getOrgUnitId() {
		return fOrgUnitId;
	}

	public String getOrgUnit() {
		return process.getOrgUnitName(fOrgUnitId);
	}

	public void setFunctionId(int function) {
		fFunctionId = function;
	}

	public int getFunctionId() {
		return fFunctionId;
	}

	public void setApplicationId(int application) {
		fApplicationId = application;
	}

	public int getApplicationId() {
		return fApplicationId;
	}

	public String getApplication() {
		return process.getApplicationName(fApplicationId);
	}

	public void setCalendarId(int calendar) {
		fCalendarId = calendar;
	}

	public int getCalendarId() {
		return fCalendarId;
	}

	public String getCalendar() {
		return process.getCalendarName(fCalendarId);
	}

	public void setInputDataStructureId(int id) {
		fInputDataStructureId = id;
	}

	public int getInputDataStructureId() {
		return fInputDataStructureId;
	}

	public String getInputDataStructure() {
		return process.getStructName(fInputDataStructureId);
	}

	public void setOutputDataStructureId(int id) {
		fOutputDataStructureId = id;
	}

	public int getOutputDataStructureId() {
		return fOutputDataStructureId;
	}

	public String getOutputDataStructure() {
		return process.getStructName(fOutputDataStructureId);
	}

	public void setElapsedDuration(double time) {
		fElapsedDuration = time;
	}

	public double getElapsedDuration() {
		return fElapsedDuration;
	}

	public void setElapsedDurationUnit(int unit) {
		fElapsedDurationUnit = unit;
	}

	public int getElapsedDurationUnit() {
		return fElapsedDurationUnit;
	}

	public void setWorkingDuration(double time) {
		fWorkingDuration = time;
	}

	public double getWorkingDuration() {
		return fWorkingDuration;
	}

	public void setWorkingDurationUnit(int unit) {
		fWorkingDurationUnit = unit;
	}

	public int getWorkingDurationUnit() {
		return fWorkingDurationUnit;
	}

	public void setWaitDuration(double time) {
		fWaitDuration = time;
	}

	public double getWaitDuration() {
		return fWaitDuration;
	}

	public void setWaitDurationUnit(int unit) {
		fWaitDurationUnit = unit;
	}

	public int getWaitDurationUnit() {
		return fWaitDurationUnit;
	}

	public String getFunction() {
		return process.getFunctionName(fFunctionId);
	}

	/**
	 * Pairs the elapsed value with its unit; a new DBDuration is built on every call.
	 */
	public DBDuration getElapsedDurationInDur(){
		DBDuration duration = new DBDuration(fElapsedDuration, fElapsedDurationUnit);
		return duration;
	}
	
	public DBDuration getWorkingDurationInDur(){
		DBDuration duration = new DBDuration(fWorkingDuration, fWorkingDurationUnit);
		return duration;
	}
	
	
	public DBDuration getWaitDurationInDur(){
		DBDuration duration = new DBDuration(fWaitDuration, fWaitDurationUnit);
		return duration;
	}
}

/*
 * An organization control record built on DBObj: version, completion and key-update codes,
 * publisher and mission strings, and calendar and currency ids, each stored and returned as given.
 */
package com.dranetor.runtime.dbserver;

public class DBOrgControl extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected int fVersion;
	protected int fCompleted;
	protected int fKeyUpdate;
	protected String fPublisher;
	protected String fMission;
	protected int fCalendarId;
	protected int fCurrencyId;
	protected String fCalendar;
	protected String fCurrency;

	public DBOrgControl() {
	}

	/**
	 * Assigns Id directly rather than through setId, so an override of setId in a subclass is not
	 * called here.
	 */
	public DBOrgControl(int id) {
		Id = id;
	}

	public int getId() {
		return Id;
	}

	public void setName(String name) {
		fName = name;
	}

	/**
	 * Unlike DBObj.getName, returns the name untrimmed, so surrounding spaces are kept.
	 */
	public String getName() {
		return fName;
	}

	public void setVersion(int version) {
		fVersion = version;
	}

	public int getVersion() {
		return fVersion;
	}

	public void setCompleted(int completed) {
		fCompleted = completed;
	}

	public int getCompleted() {
		return fCompleted;
	}

	public void setKeyUpdate(int keyUpdate) {
		fKeyUpdate = keyUpdate;
	}

	public int getKeyUpdate() {
		return fKeyUpdate;
	}

	public void setPublisher(String publisher) {
		fPublisher = publisher;
	}

	public String getPublisher() {
		return fPublisher;
	}

	public void setMission(String mission) {
		fMission = mission;
	}

	public String getMission() {
		return fMission;
	}

	public void setCurrencyId(int currency) {
		fCurrencyId = currency;
	}

	public int getCurrencyId() {
		return fCurrencyId;
	}

	public void setCalendarId(int calendar) {
		fCalendarId = calendar;
	}

	public int getCalendarId() {
		return fCalendarId;
	}
}

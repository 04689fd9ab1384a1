/*
 * A process element with a copy number, an abbreviation, a state id, a type code and a pool code.
 * State and type are kept as integer codes and turned into text by asking the owning DBProcess, so
 * those two getters need a non-null process.
 */
package com.dranetor.runtime.dbserver;

public class DBPhi extends DBElement {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private int fCopyNumber = 0;
	private String fAbbreviation;
	private int phiStateId;
	private int fPhiType;
	private int pool_code;

	public DBPhi(DBProcess process) {
		super();
		this.process = process;
	}

	public DBPhi(int id, DBProcess process) {
		super(id);
		this.process = process;
	}

	public int getCopyNumber() {
		return fCopyNumber;
	}

	public void setCopyNumber(int aCopyNumber) {
		fCopyNumber = aCopyNumber;
	}

	public void setPhiStateId(int aPhiState) {
		phiStateId = aPhiState;
	}

	/**
	 * Looks the name up on every call instead of caching it, so the result follows the process's
	 * current mapping; a null process throws NullPointerException.
	 */
	public String getPhiState() {
		return process.getPhiStateName(phiStateId);
	}

	public String getPhiType() {
		return process.getPhiType(fPhiType);
	}

	public void setPhiType(int aPhiType) {
		fPhiType = aPhiType;
	}

	/**
	 * Returns the raw code that getPhiType passes to the process.
	 */
	public int getPhiTypeId() {
		return fPhiType;
	}

	public void setPhiPool(int poolCode) {
		pool_code = poolCode;
	}

	public int getPhiPool() {
		return pool_code;
	}

	public void setAbbreviation(String aAbbreviation) {
		fAbbreviation = aAbbreviation;
	}

	public String getAbbreviation() {
		return fAbbreviation;
	}
}

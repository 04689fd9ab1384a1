/*
 * Loads policy records into an array and indexes them by id during loadRecord. initialize must run
 * first because it sizes both structures, and destroy drops both references.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class PolicyTable extends DBTable {
	
	PolicyTable(DBFile dbFile) {
		super(dbFile, (short)78, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new PolicyStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new PolicyStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
	}

	@Override
	void destroy() {
		fRecords = null;
		fIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("PolicyTable must be open first.");
		return fRecords.length;
	}

	/**
	 * Positions follow record numbers as loaded, and only 0 to getRecordCount()-1 are valid.
	 */
	public PolicyStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PolicyTable must be open first.");
		return fRecords[index];
	}

	/**
	 * A miss in the id index comes back as -1 and is turned into a null result rather than an
	 * exception.
	 */
	public PolicyStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PolicyTable must be open first.");
		int index = fIdIndex.getIndexOf(id);
		return (index != -1) ? fRecords[index] : null;
	}
	
	private PolicyStruct[] fRecords;
	private DBIndex fIdIndex;
}

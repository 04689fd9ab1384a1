/*
 * Holds header records in an array that initialize sizes, loadRecord fills by record number, and
 * destroy drops. The public reads throw until the table reports it is open.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class OrgHeaderTable extends DBTable {
	
	OrgHeaderTable(DBFile dbFile) {
		super(dbFile, (short)1, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new OrgHeaderStruct[noOfRcords];
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new OrgHeaderStruct(recordByteArray);
	}

	@Override
	void destroy() {
		fRecords = null;
	}

	/**
	 * Returns the length fixed in initialize. The isOpened() check turns a read of the unallocated
	 * array into an IllegalStateException.
	 */
	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("OrgHeaderTable must be open first.");
		return fRecords.length;
	}

	public OrgHeaderStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("OrgHeaderTable must be open first.");
		return fRecords[index];
	}
	
	private OrgHeaderStruct[] fRecords;
}

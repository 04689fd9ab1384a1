/*
 * Stores process records by record number and keeps an id index that is filled in the same
 * loadRecord call. A record can then be fetched by position or by id once the table is open.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class OrgProcessTable extends DBTable {
	
	OrgProcessTable(DBFile dbFile) {
		super(dbFile, (short)45, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new OrgProcessStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new OrgProcessStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
	}

	@Override
	void destroy() {
		fRecords = null;
		fIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("OrgProcessTable must be open first.");
		return fRecords.length;
	}

	public OrgProcessStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("OrgProcessTable must be open first.");
		return fRecords[index];
	}

	/**
	 * Finds the position through the id index built in loadRecord. A missing id makes getIndexOf
	 * return -1, so this method returns null instead of throwing.
	 */
	public OrgProcessStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("OrgProcessTable must be open first.");
		int index = fIdIndex.getIndexOf(id);
		return (index != -1) ? fRecords[index] : null;
	}
	
	private OrgProcessStruct[] fRecords;
	private DBIndex fIdIndex;
}

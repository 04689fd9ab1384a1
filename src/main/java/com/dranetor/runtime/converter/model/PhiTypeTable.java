/*
 * Keeps PhiTypeStruct records by record number, plus an id index built in the same loadRecord
 * call. Lookups by position or by id work only while the table is open.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class PhiTypeTable extends DBTable {
	
	PhiTypeTable(DBFile dbFile) {
		super(dbFile, (short)11, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new PhiTypeStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new PhiTypeStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
	}

	@Override
	void destroy() {
		fRecords = null;
		fIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("PhiTypeTable must be open first.");
		return fRecords.length;
	}

	/**
	 * An index outside 0 to getRecordCount()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public PhiTypeStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PhiTypeTable must be open first.");
		return fRecords[index];
	}

	/**
	 * Returns null rather than throwing when the id is absent, because getIndexOf signals a miss
	 * with -1.
	 */
	public PhiTypeStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PhiTypeTable must be open first.");
		int index = fIdIndex.getIndexOf(id);
		return (index != -1) ? fRecords[index] : null;
	}
	
	private PhiTypeStruct[] fRecords;
	private DBIndex fIdIndex;
}

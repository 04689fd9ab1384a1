/*
 * Loads pool records into an array by record number and indexes them by id, so getRecordById can
 * map an id to its record. initialize has to size the array and index before loadRecord stores
 * anything; reads require isOpened() and throw IllegalStateException otherwise.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ProcessElementPoolTable extends DBTable {
	private ProcessElementPoolStruct[] fRecords;
	private DBIndex fIdIndex;

	ProcessElementPoolTable(DBFile dbFile) {
		super(dbFile, (short) 10, 0);
	}

	void initialize(int noOfRcords) throws IOException {
		fRecords = new ProcessElementPoolStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
	}

	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new ProcessElementPoolStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
	}

	void destroy() {
		fRecords = null;
		fIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("ProcessElementPoolTable must be open first.");
		return fRecords.length;
	}

	public ProcessElementPoolStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("ProcessElementPoolTable must be open first.");
		return fRecords[index];
	}

	public ProcessElementPoolStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("ProcessElementPoolTable must be open first.");
		// An id with no record gives -1 here, and the method answers with null.
		int index = fIdIndex.getIndexOf(id);
		if (index != -1)
			return fRecords[index];
		return null;
	}
}

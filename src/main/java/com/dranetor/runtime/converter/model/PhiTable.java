/*
 * Stores PhiStruct records by record number with two indexes filled together in loadRecord. The id
 * index returns a single position through getIndexOf, and the poolId index can return several
 * through getIndicesOf. The array and both indexes exist only between initialize and destroy.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class PhiTable extends DBTable {
	
	PhiTable(DBFile dbFile) {
		super(dbFile, (short)16, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new PhiStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
		fPoolIdIndex = new DBIndex(noOfRcords, false);
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new PhiStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
		// The pool index is fed in the same call as the id index, so both refer to the same array
		// positions.
		fPoolIdIndex.add(fRecords[recordNo].poolId, recordNo);
	}

	@Override
	void destroy() {
		fRecords = null;
		fIdIndex = null;
		fPoolIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("PhiTable must be open first.");
		return fRecords.length;
	}

	public PhiStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PhiTable must be open first.");
		return fRecords[index];
	}

	public PhiStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PhiTable must be open first.");
		int index = fIdIndex.getIndexOf(id);
		return (index != -1) ? fRecords[index] : null;
	}
	
	/**
	 * Returns every record whose poolId equals the argument. A null from getIndicesOf becomes a
	 * zero-length array, so callers can loop over the result without a null check.
	 */
	public PhiStruct[] getRecordsByPoolId(int poolId) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PhiTable must be open first.");
		int[] indices = fPoolIdIndex.getIndicesOf(poolId);
		PhiStruct[] result = new PhiStruct[(indices == null) ? 0 : indices.length];
		for (int i = 0; i < result.length; i++)
			result[i] = fRecords[indices[i]];
		return result;
	}
	
	private PhiStruct[] fRecords;
	private DBIndex fIdIndex;
	private DBIndex fPoolIdIndex;
}

/*
 * Loads unit records into an array and builds two indexes while loading. The id index serves
 * single lookups through getIndexOf, while the headUnitId index is queried with getIndicesOf and
 * can map one value to several records. Both are sized in initialize, filled per record in
 * loadRecord and dropped in destroy.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class OrgUnitTable extends DBTable {
	
	OrgUnitTable(DBFile dbFile) {
		super(dbFile, (short)2, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new OrgUnitStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
		fHeadUnitIdIndex = new DBIndex(noOfRcords, false);
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new OrgUnitStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
		// Each record is indexed under its headUnitId as it loads. Units at positions 2 and 5 that
		// both have headUnitId 7 end up under key 7 together.
		fHeadUnitIdIndex.add(fRecords[recordNo].headUnitId, recordNo);
	}

	@Override
	void destroy() {
		fRecords = null;
		fIdIndex = null;
		fHeadUnitIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("OrgUnitTable must be open first.");
		return fRecords.length;
	}

	public OrgUnitStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("OrgUnitTable must be open first.");
		return fRecords[index];
	}

	public OrgUnitStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("OrgUnitTable must be open first.");
		int index = fIdIndex.getIndexOf(id);
		return (index != -1) ? fRecords[index] : null;
	}
	
	/**
	 * Copies the matching records into a new array in the order getIndicesOf lists their
	 * positions. If that call returns null, the result is an empty array, so callers never get
	 * null here.
	 */
	public OrgUnitStruct[] getRecordsByHeadUnitId(int headUnitId) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("OrgUnitTable must be open first.");
		int[] indices = fHeadUnitIdIndex.getIndicesOf(headUnitId);
		OrgUnitStruct[] result = new OrgUnitStruct[(indices == null) ? 0 : indices.length];
		for (int i = 0; i < result.length; i++)
			result[i] = fRecords[indices[i]];
		return result;
	}
	
	private OrgUnitStruct[] fRecords;
	private DBIndex fIdIndex;
	private DBIndex fHeadUnitIdIndex;
}

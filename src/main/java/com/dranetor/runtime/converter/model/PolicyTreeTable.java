/*
 * Holds policy tree link records and builds three indexes while loading them. One is on id for
 * single lookups, and two are multi-value indexes on parentId and childId. Together they let
 * callers find every link that names a given id as parent or as child without scanning the array.
 * All of them are sized in initialize and released in destroy.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class PolicyTreeTable extends DBTable {
	
	PolicyTreeTable(DBFile dbFile) {
		super(dbFile, (short)79, 0);
	}

	@Override
	void initialize(int noOfRcords) throws IOException {
		fRecords = new PolicyTreeStruct[noOfRcords];
		fIdIndex = new DBIndex(noOfRcords, true);
		fParentIdIndex = new DBIndex(noOfRcords, false);
		fChildIdIndex = new DBIndex(noOfRcords, false);
	}

	@Override
	void loadRecord(int recordNo, ByteArray recordByteArray) {
		fRecords[recordNo] = new PolicyTreeStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
		fParentIdIndex.add(fRecords[recordNo].parentId, recordNo);
		// All three indexes are updated for the record just parsed. A link with parentId 3 and
		// childId 8 is therefore found both from parent 3 and from child 8.
		fChildIdIndex.add(fRecords[recordNo].childId, recordNo);
	}

	@Override
	void destroy() {
		fRecords = null;
		fIdIndex = null;
		fParentIdIndex = null;
		fChildIdIndex = null;
	}

	public int getRecordCount() {
		if (!isOpened())
			throw new IllegalStateException("PolicyTreeTable must be open first.");
		return fRecords.length;
	}

	public PolicyTreeStruct getRecord(int index) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PolicyTreeTable must be open first.");
		return fRecords[index];
	}

	public PolicyTreeStruct getRecordById(int id) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PolicyTreeTable must be open first.");
		int index = fIdIndex.getIndexOf(id);
		return (index != -1) ? fRecords[index] : null;
	}
	
	/**
	 * Builds a fresh array on each call. An id that no link names as parent yields length 0, never
	 * null.
	 */
	public PolicyTreeStruct[] getRecordsByParentId(int parentId) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PolicyTreeTable must be open first.");
		int[] indices = fParentIdIndex.getIndicesOf(parentId);
		PolicyTreeStruct[] result = new PolicyTreeStruct[(indices == null) ? 0 : indices.length];
		for (int i = 0; i < result.length; i++)
			result[i] = fRecords[indices[i]];
		return result;
	}
	
	/**
	 * Works like getRecordsByParentId but is keyed on childId. If several links name the same
	 * child, all of them are returned.
	 */
	public PolicyTreeStruct[] getRecordsByChildId(int childId) throws IOException {
		if (!isOpened())
			throw new IllegalStateException("PolicyTreeTable must be open first.");
		int[] indices = fChildIdIndex.getIndicesOf(childId);
		PolicyTreeStruct[] result = new PolicyTreeStruct[(indices == null) ? 0 : indices.length];
		for (int i = 0; i < result.length; i++)
			result[i] = fRecords[indices[i]];
		return result;
	}
	
	private PolicyTreeStruct[] fRecords;
	private DBIndex fIdIndex;
	private DBIndex fParentIdIndex;
	private DBIndex fChildIdIndex;
}

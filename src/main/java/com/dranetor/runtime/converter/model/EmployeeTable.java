/*
 * Keeps every employee record in memory, with three indexes filled as each record loads: a lookup
 * by id, and groupings by org unit id and by main role id. initialize creates the array and all
 * three indexes. loadRecord then parses one record and registers its row number in each index. The
 * public queries check that the table is open before reading.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * @hidden
 **/
public class EmployeeTable extends DBTable {
	EmployeeTable(DBFile dbFile) {
		super(dbFile,(short)26,0);
	}

	private EmployeeStruct fRecords[];
	private DBIndex fIdIndex;
	private DBIndex fOrgUnitIdIndex;
	private DBIndex fMainRoleIdIndex;

	void initialize(int noOfRcords) throws IOException {
		fRecords=new EmployeeStruct[noOfRcords];
		fIdIndex=new DBIndex(noOfRcords,true);
		// These two indexes are created with false, unlike the id index, and are read through
		// getIndicesOf, which can return several rows for one key.
		fOrgUnitIdIndex=new DBIndex(noOfRcords,false);
		fMainRoleIdIndex=new DBIndex(noOfRcords,false);
	}

	void loadRecord(int recordNo,ByteArray recordByteArray) {
		fRecords[recordNo]=new EmployeeStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id,recordNo);
		// The same row number goes into all three indexes, so each of them maps back into
		// fRecords.
		fOrgUnitIdIndex.add(fRecords[recordNo].orgUnitId,recordNo);
		fMainRoleIdIndex.add(fRecords[recordNo].mainRoleId,recordNo);
	}

	void destroy() {
		fRecords=null;
		fIdIndex=null;
		fOrgUnitIdIndex=null;
		fMainRoleIdIndex=null;
	}

	public int getRecordCount() {
		if(!isOpened())
			throw new IllegalStateException("EmployeeTable must be open first.");
		return fRecords.length;
	}

	public EmployeeStruct getRecord(int index) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("EmployeeTable must be open first.");
		return fRecords[index];
	}

	public EmployeeStruct getRecordById(int id) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("EmployeeTable must be open first.");
		int index=fIdIndex.getIndexOf(id);
		return index!=-1?fRecords[index]:null;
	}

	public EmployeeStruct[] getRecordsByOrgUnitId(int orgUnitId) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("EmployeeTable must be open first.");
		int indices[]=fOrgUnitIdIndex.getIndicesOf(orgUnitId);
		// A null from the index means no employee has this org unit, and the result is then an
		// empty array rather than null. Entries follow the order of the row numbers the index
		// returns.
		EmployeeStruct result[]=new EmployeeStruct[indices==null?0:indices.length];
		for(int i=0;i<result.length;i++)
			result[i]=fRecords[indices[i]];
		return result;
	}

	public EmployeeStruct[] getRecordsByMainRoleId(int mainRoleId) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("EmployeeTable must be open first.");
		int indices[]=fMainRoleIdIndex.getIndicesOf(mainRoleId);
		// Follows the same handling as getRecordsByOrgUnitId, keyed on main role id instead.
		EmployeeStruct result[]=new EmployeeStruct[indices==null?0:indices.length];
		for(int i=0;i<result.length;i++)
			result[i]=fRecords[indices[i]];
		return result;
	}
}

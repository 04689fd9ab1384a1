/*
 * Holds the file's decision-info records in memory as DecisionInfoStruct objects, each registered
 * in an id index as it loads. initialize must run first because it sizes both the record array and
 * the index that loadRecord writes into. The public getters work only while the table is open, and
 * destroy releases both the array and the index.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * @hidden
 **/
public class DecisionInfoTable extends DBTable {
	DecisionInfoTable(DBFile dbFile) {
		super(dbFile,(short)39,0);
	}

	private DecisionInfoStruct fRecords[];
	private DBIndex fIdIndex;

	void initialize(int noOfRcords) throws IOException {
		fRecords=new DecisionInfoStruct[noOfRcords];
		fIdIndex=new DBIndex(noOfRcords,true);
	}

	void loadRecord(int recordNo,ByteArray recordByteArray) {
		fRecords[recordNo]=new DecisionInfoStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id,recordNo);
	}

	void destroy() {
		fRecords=null;
		fIdIndex=null;
	}

	public int getRecordCount() {
		if(!isOpened())
			throw new IllegalStateException("DecisionInfoTable must be open first.");
		return fRecords.length;
	}

	public DecisionInfoStruct getRecord(int index) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("DecisionInfoTable must be open first.");
		return fRecords[index];
	}

	public DecisionInfoStruct getRecordById(int id) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("DecisionInfoTable must be open first.");
		// An unknown id comes back from the index as -1, which becomes a null result instead of an
		// array access.
		int index=fIdIndex.getIndexOf(id);
		return index!=-1?fRecords[index]:null;
	}
}

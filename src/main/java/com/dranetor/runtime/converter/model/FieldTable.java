/*
 * Holds the field-definition records in memory, one FieldStruct per row, together with an id index
 * that loadRecord fills once initialize has sized both. The getters require the table to be open,
 * and destroy releases the array and the index.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * @hidden
 **/
public class FieldTable extends DBTable {
	FieldTable(DBFile dbFile) {
		super(dbFile,(short)58,0);
	}

	private FieldStruct fRecords[];
	private DBIndex fIdIndex;

	void initialize(int noOfRcords) throws IOException {
		fRecords=new FieldStruct[noOfRcords];
		fIdIndex=new DBIndex(noOfRcords,true);
	}

	void loadRecord(int recordNo,ByteArray recordByteArray) {
		fRecords[recordNo]=new FieldStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id,recordNo);
	}

	void destroy() {
		fRecords=null;
		fIdIndex=null;
	}

	public int getRecordCount() {
		if(!isOpened())
			throw new IllegalStateException("FieldTable must be open first.");
		return fRecords.length;
	}

	public FieldStruct getRecord(int index) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("FieldTable must be open first.");
		// index is a row number from 0 to getRecordCount()-1. A row that was never loaded comes
		// back as null.
		return fRecords[index];
	}

	public FieldStruct getRecordById(int id) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("FieldTable must be open first.");
		// An unknown id gives -1 from the index and therefore a null result.
		int index=fIdIndex.getIndexOf(id);
		return index!=-1?fRecords[index]:null;
	}
}

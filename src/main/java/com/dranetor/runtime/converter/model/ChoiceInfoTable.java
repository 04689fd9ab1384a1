package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * A table class to encapsulate CHOICEINFO table.
 * @see ChoiceInfoStruct
 */
public class ChoiceInfoTable extends DBTable {

	private ChoiceInfoStruct[] fRecords;
	private DBIndex fIdIndex;
	
	/**
	  * Constructs a new instance of this class with a given tableNo 47 & 0 start index.
	  * A table is constructed within this package for a given DBFile.
	  */
	ChoiceInfoTable(DBFile dbFile) {
		super(dbFile, (short) 47, 0);
	}
	
	/**
	  * Initializes CHOICEINFO table.
	  * It only indexes the choice id. 
	  *
	  * @param	noOfRecords			number of records to load, so that we can pre allocate memory 
	  * @exception	IOException			Thrown by I/O methods.
	  */
	void initialize(int noOfRecords) throws IOException {
		fRecords = new ChoiceInfoStruct[noOfRecords];
		fIdIndex = new DBIndex(noOfRecords, true);
	}

	/**
	  * Load CHOICEINFO records.
	  *
	  * @param	recordNo				record index to be created
	  * @param	byteArray			byteArray contains the record
	  */
	void loadRecord(int recordNo, ByteArray byteArray) {
		// Each slot is filled once per open, in record order, and each id is then added to the
		// index pointing at that slot.
		fRecords[recordNo] = new ChoiceInfoStruct(byteArray);
		fIdIndex.add(fRecords[recordNo].id, recordNo);
	}
		
	/**
	   * Override DBTable.destroy().
	   * Clears everything this object allocated.
	   */
	void destroy() {
		fRecords = null;
		fIdIndex = null;
	}

	/**
 	 * Gets the total count for Choice records
 	 *
 	 * @return Returns number of the records in this table
 	 */
	public int getRecordCount() {
		// Accessors require an unmatched open(). After the final close() the array and index are
		// null, and the check stops a NullPointerException here.
		if (!isOpened()) {
			throw new IllegalStateException("ChoiceInfoTable must be open first.");
		}
		return fRecords.length;
	}

	/**
 	 * Gets the Choice record for a given index.
 	 *
 	 * @param index The index of the record in this table.
 	 * @return ChoiceInfoStruct at specified index.
 	 */
	public ChoiceInfoStruct getRecord(int index) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("ChoiceInfoTable must be open first.");
		}
		// There is no range check: an index outside 0 to getRecordCount() - 1 throws
		// ArrayIndexOutOfBoundsException.
		return fRecords[index];
	}

	/**
 	 * Gets the choice record for a given id.
 	 *
 	 * @param id A unique ID to identify this record in this table.
 	 * @return ChoiceInfoStruct at specified id. Or null if not found.
 	 */
	public ChoiceInfoStruct getRecordById(int id) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("ChoiceInfoTable must be open first.");
		}
		// Returns -1 when the id is absent. For a repeated id it returns the position of the first
		// record loaded with it.
		int index = fIdIndex.getIndexOf(id);
		if (index != -1) {
			return fRecords[index];
		}
		return null;
	}
}

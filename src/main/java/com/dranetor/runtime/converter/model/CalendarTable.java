package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * A table class to encapsulate calendar table.
 * @see CalendarStruct
 */
public class CalendarTable extends DBTable {
	
	private CalendarStruct[] fRecords;
	private DBIndex fIdIndex;

	/**
	  * Constructs a new instance of this class with a given tableNo 8 & 0 start index.
	  * A table is constructed within this package for a given DBFile.
	  */
	CalendarTable(DBFile dbFile) {
		super(dbFile, (short) 8, 0);
	}
	
	/**
	  * Initializes calendar table.
	  * It only indexes the calendar id. 
	  *
	  * @param	noOfRecords			number of records to load, so that we can pre allocate memory 
	  * @exception	IOException			Thrown by I/O methods.
	  */
	void initialize(int noOfRecords) throws IOException {
		// The array length is the loaded record count, so loadRecord receives recordNo from 0 to
		// noOfRecords - 1 as a direct array position.
		fRecords = new CalendarStruct[noOfRecords];
		fIdIndex = new DBIndex(noOfRecords, true);
	}

	/**
	  * Load calendar records.
	  *
	  * @param	recordNo				record index to be created
	  * @param	byteArray			byteArray contains the record
	  */
	void loadRecord(int recordNo, ByteArray byteArray) {
		fRecords[recordNo] = new CalendarStruct(byteArray);
		// The id index maps an id to its array position. A repeated id is chained behind the
		// first, so getRecordById returns the record loaded earliest with that id.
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
 	* Gets the total count for calendar records
 	*
 	* @return Returns number of the records in this table
 	*/
	public int getRecordCount() {
		// Every accessor needs at least one open() still unmatched by close(). The last close()
		// nulls both the array and the index.
		if (!isOpened()) {
			throw new IllegalStateException("CalendarTable must be open first.");
		}
		return fRecords.length;
	}

	/**
 	* Gets the calendar record for a given index.
 	*
 	* @param index The index of the record in this table.
 	* @return CalendarStruct at specified index.
 	*/
	public CalendarStruct getRecord(int index) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("CalendarTable must be open first.");
		}
		// The index is not range-checked here, so a value outside 0 to getRecordCount() - 1 throws
		// ArrayIndexOutOfBoundsException.
		return fRecords[index];
	}

	/**
 	* Gets the calendar record for a given id.
 	*
 	* @param id A unique ID to identify this record in this table.
 	* @return CalendarStruct at specified id. Or null if not found.
 	*/
	public CalendarStruct getRecordById(int id) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("CalendarTable must be open first.");
		}
		int index = fIdIndex.getIndexOf(id);
		if (index != -1) {
			return fRecords[index];
		}
		return null;
	}
}

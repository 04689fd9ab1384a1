package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * A table class to encapsulate currency table.
 * @see CurrencyStruct
 */
public class CurrencyTable extends DBTable {

	private CurrencyStruct[] fRecords;
	private DBIndex fIdIndex;
	/**
	  * Constructs a new instance of this class with a given tableNo 5 & 0 start index.
	  * A table is constructed within this package for a given DBFile.
	  */
	CurrencyTable(DBFile dbFile) {
		super(dbFile, (short) 5, 0);
	}
	
	/**
	  * Initializes currency table.
	  * It only indexes the currency id. 
	  *
	  * @param	noOfRecords			number of records to load, so that we can pre allocate memory 
	  * @exception	IOException			Thrown by I/O methods.
	  */
	void initialize(int noOfRecords) throws IOException {
		fRecords = new CurrencyStruct[noOfRecords];
		// One index node is needed per record. The capacity equals noOfRecords, so the index
		// cannot take more adds than there are records.
		fIdIndex = new DBIndex(noOfRecords, true);
	}

	/**
	  * Load currency records.
	  *
	  * @param	recordNo				record index to be created
	  * @param	byteArray			byteArray contains the record
	  */
	void loadRecord(int recordNo, ByteArray byteArray) {
		fRecords[recordNo] = new CurrencyStruct(byteArray);
		// The index stores the array position for each id. With repeated ids, getRecordById yields
		// the first record loaded.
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
 	* Gets the total count for currency records
 	*
 	* @return Returns number of the records in this table
 	*/
	public int getRecordCount() {
		// Throws instead of reading null fields when the table is not open. The last close() sets
		// them to null.
		if (!isOpened()) {
			throw new IllegalStateException("CurrencyTable must be open first.");
		}
		return fRecords.length;
	}

	/**
 	* Gets the currency record for a given index.
 	*
 	* @param index The index of the record in this table.
 	* @return CurrencyStruct at specified index.
 	*/
	public CurrencyStruct getRecord(int index) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("CurrencyTable must be open first.");
		}
		// Indices outside 0 to getRecordCount() - 1 are not checked and throw
		// ArrayIndexOutOfBoundsException.
		return fRecords[index];
	}

	/**
 	* Gets the currency record for a given id.
 	*
 	* @param id A unique ID to identify this record in this table.
 	* @return CurrencyStruct at specified id. Or null if not found.
 	*/
	public CurrencyStruct getRecordById(int id) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("CurrencyTable must be open first.");
		}
		// -1 means the id was never added. Repeated ids resolve to the first position added.
		int index = fIdIndex.getIndexOf(id);
		if (index != -1) {
			return fRecords[index];
		}
		return null;
	}
}

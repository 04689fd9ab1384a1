package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * A table class to encapsulate coding table.
 * @see CodingStruct
 */
public class CodingTable extends DBTable {
	
	private CodingStruct[] fRecords;
	private DBIndex fIdIndex;

	/**
	  * Constructs a new instance of this class with a given tableNo 6 & 0 start index.
	  * A table is constructed within this package for a given DBFile.
	  */
	CodingTable(DBFile dbFile) {
		super(dbFile, (short) 6, 0);
	}
	
	/**
	  * Initializes coding table.
	  * It only indexes the coding id. 
	  *
	  * @param	noOfRecords			number of records to load, so that we can pre allocate memory 
	  * @exception	IOException			Thrown by I/O methods.
	  */
	void initialize(int noOfRecords) throws IOException {
		// Sized to exactly the records being loaded. The index gets the same capacity because each
		// record adds one node.
		fRecords = new CodingStruct[noOfRecords];
		fIdIndex = new DBIndex(noOfRecords, true);
	}

	/**
	  * Load coding records.
	  *
	  * @param	recordNo				record index to be created
	  * @param	byteArray			byteArray contains the record
	  */
	void loadRecord(int recordNo, ByteArray byteArray) {
		fRecords[recordNo] = new CodingStruct(byteArray);
		// Ids go into the index in load order. A repeated id is kept in a chain, and lookups by id
		// then return the earliest record.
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
 	* Gets the total count for Coding records
 	*
 	* @return Returns number of the records in this table
 	*/
	public int getRecordCount() {
		// Access is only valid between open() and the matching final close(). That last close()
		// releases the array and index.
		if (!isOpened()) {
			throw new IllegalStateException("CodingTable must be open first.");
		}
		return fRecords.length;
	}

	/**
 	* Gets the coding record for a given index.
 	*
 	* @param index The index of the record in this table.
 	* @return CodingStruct at specified index.
 	*/
	public CodingStruct getRecord(int index) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("CodingTable must be open first.");
		}
		// Out-of-range indices are not checked here and raise ArrayIndexOutOfBoundsException from
		// the array access.
		return fRecords[index];
	}

	/**
 	* Gets the coding record for a given coding id.
 	*
 	* @param id A unique ID to identify this record in this table.
 	* @return CodingStruct at specified id. Or null if not found.
 	*/
	public CodingStruct getRecordById(int id) throws IOException {
		if (!isOpened()) {
			throw new IllegalStateException("CodingTable must be open first.");
		}
		int index = fIdIndex.getIndexOf(id);
		if (index != -1) {
			return fRecords[index];
		}
		return null;
	}
}

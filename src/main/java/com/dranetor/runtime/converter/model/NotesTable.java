package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * The Notes table class, a concrete subclass of DBTable that knows how to load
 * and return NotesStruct records.
 */
public class NotesTable extends DBTable {

  private NotesStruct[] fRecords;
  private DBIndex fIdIndex;

  /**
   * Constructor
   */
  NotesTable(DBFile dbFile) {
    // Table number 57 is passed to the superclass.
    super(dbFile, (short) 57, 0);
  }

 /**
   * Initalize the table with the record count.
   * @param noOfRecords Number of records in the table.
   * @exception java.io.IOException If IOException occurs.
   */
  void initialize(int noOfRecords)
    throws IOException {
    fRecords = new NotesStruct[noOfRecords];
    // Several records can share an id, so lookups use getIndicesOf and return all matches.
    fIdIndex = new DBIndex(noOfRecords, false);
  }

  /**
   * This method is called by the superclass when it's reading in records
   * from the db file.
   * @param recordIndex Zero based record number.
   * @param recordBA ByteArray containing the record.
   */
  void loadRecord(int recordIndex, ByteArray recordBA) {
    // The record and its id entry share the same position, so index hits map straight into
    // fRecords.
    fRecords[recordIndex] = new NotesStruct(recordBA);
    fIdIndex.add(fRecords[recordIndex].id, recordIndex);
  }

  /**
   * Drops the records and index, so initialize must run again before they are read.
   */
  void destroy() {
    fRecords = null;
    fIdIndex = null;
  }
  
  /**
   * Get the record count of the table.
   * @return The record count.
   */
  public int getRecordCount() {
    if (!isOpened()) {
      throw new IllegalStateException("NotesTable must be open first.");
    }
    return fRecords.length;
  }
  
  /**
   * Get the record at zero based position recordIndex.
   * @param recordIndex Zero based record number.
   * @return The record at recordIndex.
   */
  public NotesStruct getRecord(int recordIndex) throws IOException {
    if (!isOpened()) {
      throw new IllegalStateException("NotesTable must be open first.");
    }
    return fRecords[recordIndex];
  }
  
  /**
   * Get all the records whose id equals to the parameter.
   * @param id The id to look for.
   * @return An array of <code>NotesStruct</code>, an empty one if no record
   *         was found.
   */
  public NotesStruct[] getRecordsById(int id)
    throws IOException {

    if (!isOpened()) {
      throw new IllegalStateException("NotesTable must be open first.");
    }
    int[] indices = fIdIndex.getIndicesOf(id);
    // A null result from the index is treated as no match, so the caller gets an empty array
    // rather than null.
    NotesStruct[] result = new NotesStruct[indices == null ? 0 : indices.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = fRecords[indices[i]];
    }
    return result;
  }
  
}

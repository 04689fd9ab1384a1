package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * The Nexus table class, a concrete subclass of DBTable that knows how to load
 * and return NexusStruct records.
 */
public class NexusTable extends DBTable {

  private NexusStruct[] fRecords;
  private DBIndex fIdIndex;
  private DBIndex fSourceActivityIdIndex;
  private DBIndex fTargetActivityIdIndex;

  /**
   * Constructor
   */
  NexusTable(DBFile dbFile) {
    // Table number 17 is passed to the superclass.
    super(dbFile, (short) 17, 0);
  }

  /**
   * Initalize the table with the record count.
   * @param noOfRecords Number of records in the table.
   * @exception java.io.IOException If IOException occurs.
   */
  void initialize(int noOfRecords)
    throws IOException {
    // Must run before loadRecord, and record indexes must stay below noOfRecords.
    fRecords = new NexusStruct[noOfRecords];
    // Ids are looked up singly with getIndexOf. Source and target ids go through getIndicesOf,
    // since several nexuses can share an activity.
    fIdIndex = new DBIndex(noOfRecords, true);
    fSourceActivityIdIndex = new DBIndex(noOfRecords, false);
    fTargetActivityIdIndex = new DBIndex(noOfRecords, false);
  }

  /**
   * This method is called by the superclass when it's reading in records
   * from the db file.
   * @param recordIndex Zero based record number.
   * @param recordBA ByteArray containing the record.
   */
  void loadRecord(int recordIndex, ByteArray recordBA) {
    // Each record is stored and indexed under the same position, so index hits map straight into
    // fRecords.
    fRecords[recordIndex] = new NexusStruct(recordBA);
    fIdIndex.add(fRecords[recordIndex].id, recordIndex);
    fSourceActivityIdIndex.add(fRecords[recordIndex].sourceActivityId,recordIndex);
    fTargetActivityIdIndex.add(fRecords[recordIndex].targetActivityId,recordIndex);
  }

  /**
   * Drops the records and indexes, so initialize must run again before they are read.
   */
  void destroy() {
    fRecords = null;
    fIdIndex = null;
    fSourceActivityIdIndex = null;
    fTargetActivityIdIndex = null;
  }
  
  /**
   * Get the record count of the table.
   * @return The record count.
   */
  public int getRecordCount() {
    if (!isOpened()) {
      throw new IllegalStateException("NexusTable must be open first.");
    }
    return fRecords.length;
  }
  
  /**
   * Get the record at zero based position recordIndex.
   * @param recordIndex Zero based record number.
   * @return The record at recordIndex.
   */
  public NexusStruct getRecord(int recordIndex) throws IOException {
    if (!isOpened()) {
      throw new IllegalStateException("NexusTable must be open first.");
    }
    // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
    return fRecords[recordIndex];
  }
  
  /**
   * Get the record as specified by the id.
   * @param id The integer value of the id.
   * @return The record as specified by the id. Null, if the record id does not exist.
   */
  public NexusStruct getRecordById(int id) throws IOException {
    if (!isOpened()) {
      throw new IllegalStateException("NexusTable must be open first.");
    }
    // find the index of this record
    int recordIndex = fIdIndex.getIndexOf(id);
    // -1 marks an id that is not in the index.
    if (recordIndex != -1) {
      return fRecords[recordIndex];
    }
    return null;
  }
  
  /**
   * Get all the records whose sourceActivityId equals to the parameter.
   * @param sourceActivityId The source activity id to look for.
   * @return An array of <code>NexusStruct</code>, an empty one if no record
   *         was found.
   */
  public NexusStruct[] getRecordsBySourceActivityId(int sourceActivityId)
    throws IOException {

    if (!isOpened()) {
      throw new IllegalStateException("NexusTable must be open first.");
    }
    int[] indices = fSourceActivityIdIndex.getIndicesOf(sourceActivityId);
    // A null result from the index is treated as no match, so the caller always gets an array,
    // never null.
    NexusStruct[] result = new NexusStruct[indices == null ? 0 : indices.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = fRecords[indices[i]];
    }
    return result;
  }
  
    /**
   * Get all the records whose targetActivityId equals to the parameter.
   * @param targetActivityId The target activity id to look for.
   * @return An array of <code>NexusStruct</code>, an empty one if no record
   *         was found.
   */
  public NexusStruct[] getRecordsByTargetActivityId(int targetActivityId)
    throws IOException {

    if (!isOpened()) {
      throw new IllegalStateException("NexusTable must be open first.");
    }
    int[] indices = fTargetActivityIdIndex.getIndicesOf(targetActivityId);
    // A null result from the index is treated as no match, so the caller always gets an array,
    // never null.
    NexusStruct[] result = new NexusStruct[indices == null ? 0 : indices.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = fRecords[indices[i]];
    }
    return result;
  }
}

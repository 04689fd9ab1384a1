/*
 * Builds an in-memory table of process element records: initialize sizes the array and id index,
 * loadRecord decodes each record into its slot and registers its id, and the getters read only
 * after isOpened() is true. destroy clears both references.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ProcessElementTable extends DBTable {
private ProcessElementStruct[]	fRecords;
private DBIndex					fIdIndex;

ProcessElementTable(DBFile dbFile) {
    super(dbFile, (short) 15, 0);
  }
  
  void initialize(int noOfRcords) throws IOException {
    fRecords = new ProcessElementStruct[noOfRcords];
    fIdIndex = new DBIndex(noOfRcords, true);
  }
  
  void loadRecord(int recordNo, ByteArray recordByteArray) {
    fRecords[recordNo] = new ProcessElementStruct(recordByteArray);
    fIdIndex.add(fRecords[recordNo].id, recordNo);
  }
  
  void destroy() {
    fRecords = null;
    fIdIndex = null;
  }
  
  public int getRecordCount() {
    if (!isOpened())
      throw new IllegalStateException("ProcessElementTable must be open first."); 
    return fRecords.length;
  }
  
  public ProcessElementStruct getRecord(int index) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcessElementTable must be open first."); 
    return fRecords[index];
  }
  
  public ProcessElementStruct getRecordById(int id) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcessElementTable must be open first."); 
    // A missing id comes back from the index as -1 and is answered with null, whereas getRecord
    // throws ArrayIndexOutOfBoundsException for an index outside 0 to getRecordCount() minus one.
    int index = fIdIndex.getIndexOf(id);
    if (index != -1)
      return fRecords[index]; 
    return null;
  }
}

/*
 * Keeps decoded process records in an array by record number, with an id index filled during
 * loadRecord after initialize has sized both. Every public getter demands isOpened() and throws
 * IllegalStateException otherwise; destroy releases both references.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ProcessTable extends DBTable {
private ProcessStruct[] fRecords;
private DBIndex fIdIndex;

ProcessTable(DBFile dbFile) {
    super(dbFile, (short) 13, 0);
  }
  
  void initialize(int noOfRcords) throws IOException {
    fRecords = new ProcessStruct[noOfRcords];
    fIdIndex = new DBIndex(noOfRcords, true);
  }
  
  void loadRecord(int recordNo, ByteArray recordByteArray) {
    fRecords[recordNo] = new ProcessStruct(recordByteArray);
    fIdIndex.add(fRecords[recordNo].id, recordNo);
  }
  
  void destroy() {
    fRecords = null;
    fIdIndex = null;
  }
  
  public int getRecordCount() {
    if (!isOpened())
      throw new IllegalStateException("ProcessTable must be open first."); 
    return fRecords.length;
  }
  
  public ProcessStruct getRecord(int index) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcessTable must be open first."); 
    return fRecords[index];
  }
  
  public ProcessStruct getRecordById(int id) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcessTable must be open first."); 
    // An id not in the index yields -1, which becomes a null result instead of an error.
    int index = fIdIndex.getIndexOf(id);
    if (index != -1)
      return fRecords[index]; 
    return null;
  }
}

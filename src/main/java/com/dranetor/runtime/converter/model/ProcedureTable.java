/*
 * Holds the decoded procedure records in an array by record number and maps each record's id to
 * its slot through one DBIndex, filled as loadRecord runs after initialize. Callers must wait
 * until isOpened() is true, or they get IllegalStateException.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ProcedureTable extends DBTable {
private ProcedureStruct[]	fRecords;
private DBIndex				fIdIndex;

ProcedureTable(DBFile dbFile) {
    super(dbFile, (short) 80, 0);
  }
  
  void initialize(int noOfRcords) throws IOException {
    fRecords = new ProcedureStruct[noOfRcords];
    fIdIndex = new DBIndex(noOfRcords, true);
  }
  
  void loadRecord(int recordNo, ByteArray recordByteArray) {
    fRecords[recordNo] = new ProcedureStruct(recordByteArray);
    fIdIndex.add(fRecords[recordNo].id, recordNo);
  }
  
  void destroy() {
    fRecords = null;
    fIdIndex = null;
  }
  
  public int getRecordCount() {
    if (!isOpened())
      throw new IllegalStateException("ProcedureTable must be open first."); 
    return fRecords.length;
  }
  
  public ProcedureStruct getRecord(int index) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcedureTable must be open first."); 
    return fRecords[index];
  }
  
  public ProcedureStruct getRecordById(int id) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcedureTable must be open first."); 
    // getIndexOf gives -1 when no record has this id, and that becomes a null return rather than
    // an exception.
    int index = fIdIndex.getIndexOf(id);
    if (index != -1)
      return fRecords[index]; 
    return null;
  }
}

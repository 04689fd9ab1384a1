/*
 * Keeps every decoded record of this table in an array by record number and builds three DBIndex
 * lookups from each record's id, procedure id and reference id as it loads. initialize must run
 * before any loadRecord call, because it allocates the array and indexes that loadRecord fills by
 * record number. The public getters throw IllegalStateException unless isOpened() is true, and
 * destroy drops all four references.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ProcedureRefrenceTable extends DBTable {
private ProcedureRefrenceStruct[]	fRecords;
private DBIndex						fIdIndex;
private DBIndex						fProcedureIdIndex;
private DBIndex						fRefrenceIdIndex;

ProcedureRefrenceTable(DBFile dbFile) {
    super(dbFile, (short) 81, 0);
  }
  
  void initialize(int noOfRcords) throws IOException {
    fRecords = new ProcedureRefrenceStruct[noOfRcords];
    // Only this index is built with true, and it is the one queried with getIndexOf for a single
    // match; the other two are queried with getIndicesOf, which can return several record numbers.
    fIdIndex = new DBIndex(noOfRcords, true);
    fProcedureIdIndex = new DBIndex(noOfRcords, false);
    fRefrenceIdIndex = new DBIndex(noOfRcords, false);
  }
  
  void loadRecord(int recordNo, ByteArray recordByteArray) {
    fRecords[recordNo] = new ProcedureRefrenceStruct(recordByteArray);
    // Each record goes into all three indexes under the same record number, so a hit from any of
    // them points back into fRecords.
    fIdIndex.add(fRecords[recordNo].id, recordNo);
    fProcedureIdIndex.add(fRecords[recordNo].procedureId, recordNo);
    fRefrenceIdIndex.add(fRecords[recordNo].refrenceId, recordNo);
  }
  
  void destroy() {
    this.fRecords = null;
    this.fIdIndex = null;
    this.fProcedureIdIndex = null;
    this.fRefrenceIdIndex = null;
  }
  
  public int getRecordCount() {
    if (!isOpened())
      throw new IllegalStateException("ProcedureRefrenceTable must be open first."); 
    return this.fRecords.length;
  }
  
  public ProcedureRefrenceStruct getRecord(int index) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcedureRefrenceTable must be open first."); 
    return this.fRecords[index];
  }
  
  public ProcedureRefrenceStruct getRecordById(int id) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcedureRefrenceTable must be open first."); 
    int index = this.fIdIndex.getIndexOf(id);
    if (index != -1)
      return this.fRecords[index]; 
    return null;
  }
  
  public ProcedureRefrenceStruct[] getRecordsByProcedureId(int procedureId) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcedureRefrenceTable must be open first."); 
    int[] indices = this.fProcedureIdIndex.getIndicesOf(procedureId);
    // A null from the index becomes an empty array, so callers never get null here; if three
    // records share procedure id 7, indices has three entries and result holds those three records
    // in the index's order.
    ProcedureRefrenceStruct[] result = new ProcedureRefrenceStruct[(indices == null) ? 0 : indices.length];
    for (int i = 0; i < result.length; i++)
      result[i] = this.fRecords[indices[i]]; 
    return result;
  }
  
  public ProcedureRefrenceStruct[] getRecordsByRefrenceId(int refrenceId) throws IOException {
    if (!isOpened())
      throw new IllegalStateException("ProcedureRefrenceTable must be open first."); 
    int[] indices = this.fRefrenceIdIndex.getIndicesOf(refrenceId);
    ProcedureRefrenceStruct[] result = new ProcedureRefrenceStruct[(indices == null) ? 0 : indices.length];
    for (int i = 0; i < result.length; i++)
      result[i] = this.fRecords[indices[i]]; 
    return result;
  }
}

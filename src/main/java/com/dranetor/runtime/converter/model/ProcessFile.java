/*
 * Opens a DBFile by name and exposes eight table objects, each bound to this file.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ProcessFile
  extends DBFile {
  public ProcessFile(String fileName) throws IOException {
    super(fileName);
  }
  
  /**
   * These field initializers run only after super(fileName) returns, so none of the tables exist
   * while the DBFile constructor is executing.
   */
  public ProcessTable processTable = new ProcessTable(this);
  public DrawTable drawTable = new DrawTable(this);
  public ProcessElementTable processElementTable = new ProcessElementTable(this);
  public PhiTable phiTable = new PhiTable(this);
  public NexusTable nexusTable = new NexusTable(this);
  public AllocatedResourceTable allocatedResourceTable = new AllocatedResourceTable(this);
  public AnnotTable annotTable = new AnnotTable(this);
  public ActivityProcedureTable activityProcedureTable = new ActivityProcedureTable(this);
}

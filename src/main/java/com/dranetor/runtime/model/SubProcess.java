package com.dranetor.runtime.model;

/**
 * A subprocess represents a user defined process executed within the active
 * process.  The subprocess refers to another process within the database.  The
 * subprocess is considered an ExecutionElement when it is connected to a
 * database.
 */
public class SubProcess extends AutomatedActivity {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

  /**
   * The abbreviation of the subprocess.
   */
  private String fAbbreviation;

  /**
   * The name of the {@link Process} represented by the subprocess.
   */
  private String fProcessName;

  /**
   * The unique id of the {@link Process} represented by the subprocess.
   */
  private String fProcessId;

  /**
   * Creates a new empty subprocess.
   */
  public SubProcess(String aKey, String aProcessName) {
    super(aKey);
    // The realizing process name is required. The process id is set separately and is null until
    // setProcessId is called.
    setProcessName(aProcessName);
  }

  /**
   * Creates a new subprocess.
   * @param aName the name of the subprocess.
   * @param aDescription the subprocess description.
   */
  public SubProcess(String aKey, String aProcessName, String aName, String aDescription) {
    super(aKey, aName, aDescription);
    setProcessName(aProcessName);
  }

  /**
   * Sets the name of the realizing process.
   * @param aProcessName the name of the realizing process.
   */
  private void setProcessName(String aProcessName) {
    fProcessName = aProcessName;
    // A null name makes construction fail.
    if (fProcessName == null) throw new IllegalArgumentException("Realizing process name can't be null.");
  }

  /**
   * Returns the realizing process name.
   * @return the realizing process name.
   */
  public final String getProcessName() { return fProcessName; }

  /**
   * Sets the referring {@link Process} id.
   * @param aProcessId the id of the {@link Process} that corresponding to the subprocess.
   */
  public void setProcessId(String aProcessId) {
    fProcessId = aProcessId;
    // The id may be replaced at any time, but not with null.
    if (fProcessId == null) throw new IllegalArgumentException("Realizing process db id can't be null.");
  }

  /**
   * Returns the realizing process id.
   * @return the realizing process id.
   */
  public final String getProcessId() { return fProcessId; }

  /**
   * Returns the {@link Process} object represented by the subprocess.
   * @return the {@link Process} object represented by the subprocess.
   */
  public final Process getProcess() {
    // Looked up through the database session current at the time of each call, not cached in this
    // object.
    return DatabaseSession.currentDatabaseSession().getProcessByName(getProcessId());
  }

  /**
   * Sets the abbreviation of the subprocess.
   * @param aAbbreviation the abbreviation of the subprocess.
   */
  public void setAbbreviation(String aAbbreviation) { fAbbreviation = aAbbreviation; }

  /**
   * Returns the abbreviation of the subprocess.
   * @return the abbreviation of the subprocess.
   */
  public String getAbbreviation() { return fAbbreviation; }

  /**
   * Definition of paramString() for the debugging purposes.
   * @return the parameter String.
   * @see Element#paramString
   */
  protected String paramString() {
    String result = super.paramString();

    result = result + ", Process Name= " + fProcessName;
    
    return result;
  }
}

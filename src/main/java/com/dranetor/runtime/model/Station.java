package com.dranetor.runtime.model;

/**
 * Define a common ancestor for all interfaces that define stations to
 * which activities and work items can be assigned for execution.
 */
public interface Station {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

}

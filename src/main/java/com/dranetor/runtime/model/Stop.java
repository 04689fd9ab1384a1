package com.dranetor.runtime.model;

/**
 * The element used to signal the end of the process.
 */
public class Stop extends ProcessElement {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";


  /**
   * Creates a new Stop element.
   */
  public Stop() {
  }

  /**
   * Creates a new Stop element.
   * @param aName the long name of the stop.
   * @param aDescription the description of the stop.
   */
  public Stop(String aName, String aDescription) {
    // Name and description are passed unchanged to ProcessElement. Stop adds no state of its own.
    super(aName, aDescription);
  }
}

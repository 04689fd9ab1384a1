package com.dranetor.runtime.converter.model;

/**
 * The Nexus record class.
 */
public class NexusStruct {
  
  /**
   *  The ID of a nexus.
   */
  public int id;
  
  /**
   *  The PhiId of a nexus.
   */
  public int phiId;
  
  /**
   * The ID of the source activity.
   */
  public int sourceActivityId;
    
    /**
    * The ID of the target activity.
    */
  public int targetActivityId;
  
  /**
   * The AnswerId field.
   */
  public int answerId;
  
    /**
   * The Name field. This value contains the instance name of this nexus.
   */
  public String name;
  
  /**
   * The DescriptionId field.
   */
  public int descriptionId;
  
    /**
    * The ControlConnector field.
    */
  public byte controlConnector;

  NexusStruct(ByteArray record) {
    boolean is32 = record.is32();
    
    // Reads and skips must stay in record order. Each skip passes an unkept field, with its width
    // for 32-bit and for 16-bit records.
    id = record.readInt();
    phiId = record.readInt();
    record.skip((is32) ? 4 : 2);  // Incrementor
    sourceActivityId = record.readInt();
    record.skip((is32) ? 4 : 2);  // Incrementor
    targetActivityId = record.readInt();
    record.skip((is32) ? 11 : 11);  // ActualSourceFanOut, ActualTargetFanIn, & JoinWeight
    record.skip((is32) ? 4 : 4);  // IsInternalApplication
    record.skip((is32) ? 1 : 1);  // IsTimed
    record.skip((is32) ? 1 : 1);  // TimeUnit
    record.skip((is32) ? 2 : 2);  // FactoryId
    record.skip((is32) ? 4 : 2);  // NexusTypeId 
    record.skip((is32) ? 4 : 2);  // SpotId
    record.skip((is32) ? 4 : 4);  // ActualValence 
    record.skip((is32) ? 1 : 1);  // Directions 
    record.skip((is32) ? 4 : 2);  // FromActivityId 
    record.skip((is32) ? 4 : 2);  // ToActivityId
    answerId = record.readInt();
    record.skip((is32) ? 1 : 1);  // DatatypeId
    record.skip((is32) ? 4 : 2);  // IterationId 
    // The name is a fixed 36-byte field.
    name = record.readString(36);
    descriptionId = record.readInt(); 
    record.skip((is32) ? 1 : 1);  // BitMask
    record.skip((is32) ? 6 : 6);  // x, y, x2, y2, x3, y3
    controlConnector = record.readByte();
    // Trailing 16 bytes, the same in both modes.
    record.skip((is32) ? 16 : 16);    // BoxSpace
  }

}

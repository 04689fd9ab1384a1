package com.dranetor.runtime.converter.model;

/**
 * The Notes record class.
 */
public class NotesStruct {
  
  /**
   *  The ID field.
   */
  public int id;
  
  /**
   *  The LineNo field.
   */
  public int lineNo;
  
  /**
  * The text of this note line.
  */
  public String text;

  NotesStruct(ByteArray record) {
    boolean is32 = record.is32();
    
    // Read in record order: id, line number, then a fixed 128-byte text.
    id = record.readInt();
    lineNo = record.readInt();
    text = record.readString(128);
  }

}

/*
 * Decodes one pool record field by field from the front of a ByteArray, keeping the id, name and
 * description id and stepping past every other field by its width.
 */
package com.dranetor.runtime.converter.model;

public class ProcessElementPoolStruct {
public int		id;
public int		descriptionId;
public String	name;

  // Fields not kept are skipped; some of them are wider in 32-bit records.
  ProcessElementPoolStruct(ByteArray record)  {
    // Each skip takes its first width when is32() is true; the four skips right after the name
    // cover 16 bytes then and 8 otherwise.
    boolean bigEndian = record.is32();
    
    id = record.readInt();
    record.skip((bigEndian)?1:1);
    name = record.readString(36);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:4);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?9:9);
    record.skip((bigEndian)?4:4);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    descriptionId = record.readInt();
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?36:36);
    record.skip((bigEndian)?35:35);
  }
}

/*
 * Decodes one process record from a ByteArray in stored order, keeping the id, name, an auditable
 * flag, a notify duration with its unit byte and a key, and skipping all other fields by width.
 * Each read and skip moves one shared cursor forward, so every line's position matters to all
 * later fields.
 */
package com.dranetor.runtime.converter.model;

public class ProcessStruct {
    public int     id;
    public String  name;
    public byte    auditable;
    public float   notifyDuration;
    public byte    notifyDurationUnit;
    public String  key;

    // Fields not kept are skipped; some of them are wider in 32-bit records.
    ProcessStruct(ByteArray record)  {
        boolean bigEndian = record.is32();

        id = record.readInt();
        name = record.readString(36);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        // These five skips span 20 bytes when is32() is true and 14 otherwise, since only the
        // middle one has the same width in both.
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        // auditable is a single byte read after that run of skipped fields, and the six 1-byte
        // skips after it bring the cursor to notifyDuration.
        auditable = record.readByte();
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        notifyDuration = record.readFloat();
        notifyDurationUnit = record.readByte();
        record.skip((bigEndian)?15:15);
        record.skip((bigEndian)?2:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        // These five 4:4 skips are the same width in both layouts, 20 bytes either way.
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?1:1);
        key = record.readString(36);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?17:17);
    }
}

/*
 * Decodes one resource pool record from a ByteArray: all kept fields are read first in stored
 * order, among them two costs each followed by a one-byte unit, a per-unit cost and currency and
 * calendar ids, and the remainder is skipped by width. Moving any read changes which bytes every
 * later field receives.
 */
package com.dranetor.runtime.converter.model;

public class ResourcePoolStruct {
public int    id;
public String name;
public byte   type;
public float  standardCost;
public byte   standardCostUnit;
public float  overtimeCost;
public byte   overtimeCostUnit;
public float  perUnitCost;
public int    currencyId;
public int    calendarId;

// Fields not kept are skipped; some of them are wider in 32-bit records.
ResourcePoolStruct(ByteArray record)  {
    boolean bigEndian = record.is32();

    id         		= record.readInt();
    name       		= record.readString(36);
    type       		= record.readByte();
    standardCost  	= record.readFloat();
    standardCostUnit  	= record.readByte();
    overtimeCost  	= record.readFloat();
    overtimeCostUnit  	= record.readByte();
    perUnitCost  	= record.readFloat();
    currencyId		= record.readInt();
    calendarId		= record.readInt();

    record.skip((bigEndian)?9:9);
    // Three skips of 4 or 2 bytes, so 12 bytes when is32() is true and 6 otherwise.
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    // Two 18-byte fields are skipped at equal width in both layouts.
    record.skip((bigEndian)?18:18);
    record.skip((bigEndian)?18:18);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?11:11);
    record.skip((bigEndian)?4:4);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?17:17);
    record.skip((bigEndian)?15:15);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:2);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?4:4);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?1:1);
    record.skip((bigEndian)?1:1);
    // The last skip is 13 bytes in both layouts.
    record.skip((bigEndian)?13:13);
  }
}

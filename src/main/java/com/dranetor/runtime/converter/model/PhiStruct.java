/*
 * Parses one record from the ByteArray cursor, keeping its id, pool id, two name strings, copy
 * number, abbreviation, type id, description id and type byte. The remaining fields are skipped in
 * order.
 */
package com.dranetor.runtime.converter.model;

public class PhiStruct {
	PhiStruct(ByteArray record) {
		boolean is32  = record.is32();
		id = record.readInt();
		poolId = record.readInt();
		name = record.readString(36);
		nameRN = record.readString(3);
		copyNumber = record.readByte();
		record.skip(is32 ? 1 : 1);
		abbreviation = record.readString(9);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 4 : 2);
		// Before this read, the three skips after the abbreviation move the cursor 4+4+4 = 12
		// bytes when is32() is true, or 2+4+2 = 8 otherwise.
		typeId = record.readInt();
		descriptionId = record.readInt();
		type = record.readByte();
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 25 : 25);
	}
	
	public int id;
	public int poolId;
	public String name;
	public String nameRN;
	public byte copyNumber;
	public String abbreviation;
	public int typeId;
	public int descriptionId;
	public byte type;
}

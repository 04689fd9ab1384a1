/*
 * Parses one field-definition record into its id, name, type byte, array size, description id,
 * structure kind, length and key, reading them in file order.
 */
package com.dranetor.runtime.converter.model;

/**
 * @hidden
 **/
public class FieldStruct {
	FieldStruct(ByteArray record) {
		boolean is32=record.is32();
		id=record.readInt();
		name=record.readString(36);
		type=record.readByte();
		// unused fields are skipped
		record.skip(is32?36:36);
		record.skip(is32?36:36);
		arraySize=record.readInt();
		descriptionId=record.readInt();
		structKind=record.readByte();
		length=record.readInt();
		key=record.readString(36);
		record.skip(is32?36:36);
	}

	public int id;
	public String name;
	public byte type;
	public int arraySize;
	public int descriptionId;
	public byte structKind;
	public int length;
	public String key;
}

/*
 * Parses one unit record: its id, name, head unit id, type, color, manager id and description id,
 * skipping the fields between them in order.
 */
package com.dranetor.runtime.converter.model;

import java.awt.Color;

public class OrgUnitStruct {
	OrgUnitStruct(ByteArray record) {
		boolean is32  = record.is32();
		id = record.readInt();
		name = record.readString(36);
		headUnitId = record.readInt();
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		type = record.readByte();
		// readColor consumes however many bytes a color takes in the record, and that decides
		// where the next skip and managerId begin.
		color = record.readColor();
		record.skip(is32 ? 1 : 1);
		managerId = record.readInt();
		descriptionId = record.readInt();
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 11 : 11);
	}
	
	public int id;
	public String name;
	public int headUnitId;
	public byte type;
	public Color color;
	public int managerId;
	public int descriptionId;
}

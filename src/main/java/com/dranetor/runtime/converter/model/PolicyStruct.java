/*
 * Parses one policy record: id, name, type byte, code string, the int named typeStr, notes id and
 * color. Skipped fields sit between and after these.
 */
package com.dranetor.runtime.converter.model;

import java.awt.Color;

public class PolicyStruct {
	PolicyStruct(ByteArray record) {
		boolean is32  = record.is32();
		id = record.readInt();
		name = record.readString(36);
		type = record.readByte();
		code = record.readString(15);
		typeStr = record.readInt();
		notesId = record.readInt();
		// These three skips move the cursor 12 bytes before the color when is32() holds, and 6
		// otherwise.
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		color = record.readColor();
		record.skip(is32 ? 6 : 6);
		record.skip(is32 ? 16 : 16);
	}
	
	public int id;
	public String name;
	public byte type;
	public String code;
	public int typeStr;
	public int notesId;
	public Color color;
}

/*
 * Parses one type record, reading its id, description, color and bitmap id in file order. The gaps
 * it skips have the same size whether or not is32() holds.
 */
package com.dranetor.runtime.converter.model;

import java.awt.Color;

public class PhiTypeStruct {
	PhiTypeStruct(ByteArray record) {
		boolean is32  = record.is32();
		id = record.readInt();
		description = record.readString(36);
		record.skip(is32 ? 1 : 1);
		color = record.readColor();
		bitmapId = record.readUnsignedShort();
		record.skip(is32 ? 18 : 18);
	}
	
	public int id;
	public String description;
	public Color color;
	public int bitmapId;
}

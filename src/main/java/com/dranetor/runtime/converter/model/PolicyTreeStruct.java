/*
 * Parses one policy tree link: its own id, parent and child ids, an index and a type byte, then
 * skips 21 trailing bytes.
 */
package com.dranetor.runtime.converter.model;

public class PolicyTreeStruct {
	PolicyTreeStruct(ByteArray record) {
		boolean is32  = record.is32();
		id = record.readInt();
		parentId = record.readInt();
		childId = record.readInt();
		index = record.readInt();
		type = record.readByte();
		record.skip(is32 ? 21 : 21);
	}
	
	public int id;
	public int parentId;
	public int childId;
	public int index;
	public byte type;
}

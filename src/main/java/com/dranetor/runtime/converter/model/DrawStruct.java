/*
 * Parses one drawing record into corner coordinates, a break position, a type, its ids and an
 * answer code, reading fields in the file's fixed order and skipping everything between them.
 */
package com.dranetor.runtime.converter.model;

/**
 * @hidden
 **/
public class DrawStruct {
	DrawStruct(ByteArray record) {
		boolean is32=record.is32();
		x1=record.readUnsignedInt();
		y1=record.readUnsignedInt();
		x2=record.readUnsignedInt();
		y2=record.readUnsignedInt();
		breakX=record.readInt();
		type=record.readUnsignedByte();
		// unused fields are skipped; some are wider in 32-bit files
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?4:2);
		id=record.readInt();
		modelId=record.readUnsignedLong();
		record.skip(is32?4:4);
		record.skip(is32?4:2);
		ans_code=record.readInt();
		record.skip(is32?6:6);
	}

	public long x1;
	public long y1;
	public long x2;
	public long y2;
	public int breakX;
	public short type;
	public int id;
	public long modelId;
	public int ans_code;
}

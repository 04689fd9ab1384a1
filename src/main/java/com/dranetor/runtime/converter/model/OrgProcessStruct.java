/*
 * Parses one process record by reading fields strictly in file order from the ByteArray cursor. It
 * keeps the id, names, type and flag bytes, the data-structure ids, the description id and the
 * procedure id, and skips the rest. The is32 flag read at the start picks between two widths for
 * many of the skipped fields, so the same code walks both record layouts.
 */
package com.dranetor.runtime.converter.model;

public class OrgProcessStruct {
	OrgProcessStruct(ByteArray record) {
		// Read once so every width choice below uses the same layout. A pair such as 4 : 2
		// advances four bytes in one layout and two in the other, and 4 : 4 is the same in both.
		boolean is32  = record.is32();
		id = record.readInt();
		processFileName = record.readString(128);
		type = record.readByte();
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		name = record.readString(36);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		// Both data-structure ids follow eight skips of 4 or 2 bytes, which is 32 bytes when
		// is32() holds and 16 otherwise. Changing any earlier skip moves these reads and every
		// later one.
		inputDataStructureId = record.readInt();
		outputDataStructureId = record.readInt();
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 15 : 15);
		record.skip(is32 ? 15 : 15);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		descriptionId = record.readInt();
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		abbreviation = record.readString(11);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 21 : 21);
		record.skip(is32 ? 15 : 15);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		blockFlag = record.readByte();
		isMultiProcedure = record.readByte();
		procedureId = record.readInt();
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 1 : 1);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		// The closing 2-byte skip, equal in both layouts, advances the cursor past the last bytes
		// of the record after empty_flag.
		empty_flag = record.readByte();
		record.skip(is32 ? 2 : 2);
	}
	
	public int id;
	public String processFileName;
	public byte type;
	public String name;
	public int inputDataStructureId;
	public int outputDataStructureId;
	public int descriptionId;
	public String abbreviation;
	public byte blockFlag;
	public byte isMultiProcedure;
	public int procedureId;
	public byte empty_flag;
}

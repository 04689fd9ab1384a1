/*
 * Parses one header record from a ByteArray cursor in strict sequence, keeping only the currency
 * id and the name and stepping past every other field.
 */
package com.dranetor.runtime.converter.model;

public class OrgHeaderStruct {
	OrgHeaderStruct(ByteArray record) {
		boolean is32  = record.is32();
		record.skip(is32 ? 3 : 3);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		// By this read the cursor has skipped 3+4+4 = 11 bytes when is32() is true, or 3+2+2 = 7
		// otherwise.
		currencyId = record.readInt();
		name = record.readString(35);
		record.skip(is32 ? 4 : 4);
		record.skip(is32 ? 36 : 36);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 46 : 46);
		record.skip(is32 ? 36 : 36);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 85 : 85);
		record.skip(is32 ? 125 : 125);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 4 : 2);
		record.skip(is32 ? 5 : 5);
	}
	
	public int currencyId;
	public String name;
}

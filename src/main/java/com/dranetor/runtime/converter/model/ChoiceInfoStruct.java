package com.dranetor.runtime.converter.model;

/**
 * A struct to store record for CHOICEINFO table.
 * @see ChoiceInfoTable
 */
public class ChoiceInfoStruct {

	public int id; // choice id
	public String description; // choice description
	public int question_code; // question id
	public byte boolType; // bool type

	/**
 	* ChoiceInfoStruct constructor.
	 *
	 * @param byteArray The byte array read from that record.
 	*/
	ChoiceInfoStruct(ByteArray byteArray) {
		boolean is32 = byteArray.is32();

		// Reads follow the record layout in order. The skips written as 4 : 2 differ between the
		// 32-bit and 16-bit formats, so they decide where boolType is read from.
		id = byteArray.readInt();
		description = byteArray.readString(36);
		question_code = byteArray.readInt();
		byteArray.skip(is32 ? 1 : 1);
		byteArray.skip(is32 ? 4 : 4);
		boolType = byteArray.readByte();
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 1 : 1);
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 19 : 19);
	}
}

package com.dranetor.runtime.converter.model;

/**
 * A struct to store record for DECISIONINFO table.
 */
public class DecisionInfoStruct {

	public int id;
	public byte isBoolean; // bool type

	/**
 	* DecisionInfoStruct constructor.
	 *
	 * @param byteArray The byte array read from that record.
 	*/
	DecisionInfoStruct(ByteArray byteArray) {

		boolean is32 = byteArray.is32();

		// Only id and isBoolean are kept. The skips pass fields not stored here, and those written
		// as 4 : 2 change width with the format.
		id = byteArray.readInt();
		byteArray.skip(is32 ? 36 : 36);
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 4 : 2);
		isBoolean = byteArray.readByte();
		byteArray.skip(is32 ? 1 : 1);
		byteArray.skip(is32 ? 6 : 6);
	}
}

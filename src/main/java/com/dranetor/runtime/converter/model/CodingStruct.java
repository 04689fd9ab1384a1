package com.dranetor.runtime.converter.model;

/**
 * A struct to store record for coding table.
 * @see CodingTable
 */
public class CodingStruct {

	public int id; // coding id
	public String name; // coding name

	/**
 	* CodingStruct constructor.
	 *
	 * @param byteArray The byte array read from that record.
 	*/
	CodingStruct(ByteArray byteArray) {
		boolean is32 = byteArray.is32();

		// This record begins with one byte before the id. Removing this skip would misread both id
		// and name.
		byteArray.skip(is32 ? 1 : 1);
		id = byteArray.readInt();
		name = byteArray.readString(36);
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 4 : 4);
		byteArray.skip(is32 ? 1 : 1);
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 1 : 1);
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 4 : 2);
		byteArray.skip(is32 ? 6 : 6);
	}
}

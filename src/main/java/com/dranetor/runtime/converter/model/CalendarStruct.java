package com.dranetor.runtime.converter.model;

/**
 * A struct to store record for calendar table.
 * @see CalendarTable
 */
public class CalendarStruct {
	public int id; // calendar id
	public String name; // calendar name
	public long dayToHours;
	public long weekToHours;

	/**
 	* CalendarStruct constructor.
	*
	* @param byteArray The byte array read from that record.
 	*/
	CalendarStruct(ByteArray byteArray) {
		boolean is32 = byteArray.is32();

		// Fields are read in record order, and each skip passes bytes this struct keeps no field
		// for. Dropping or resizing a skip shifts every later read.
		id = byteArray.readInt();
		name = byteArray.readString(36);
		byteArray.skip(is32 ? 8 : 8);
		byteArray.skip(is32 ? 112 : 112);
		byteArray.skip(is32 ? 112 : 112);
		byteArray.skip(is32 ? 16 : 16);
		byteArray.skip(is32 ? 16 : 16);
		dayToHours = byteArray.readUnsignedLong();
		weekToHours = byteArray.readUnsignedLong();
	}
}

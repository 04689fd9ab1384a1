/*
 * Parses one employee record into its id, name parts, contact strings and the ids that link it to
 * an org unit, a main role and a calendar, reading fields in the file's fixed order.
 */
package com.dranetor.runtime.converter.model;

/**
 * @hidden
 **/
public class EmployeeStruct {
	EmployeeStruct(ByteArray record) {
		boolean is32=record.is32();
		id=record.readInt();
		name=record.readString(36);
		orgUnitId=record.readInt();
		mainRoleId=record.readInt();
		// unused fields are skipped; some are wider in 32-bit files
		record.skip(is32?4:2);
		userId=record.readString(36);
		record.skip(is32?36:36);
		firstName=record.readString(36);
		middleName=record.readString(36);
		lastName=record.readString(36);
		phone=record.readString(36);
		// readString is given 100 for e_mail and 36 for every other text field in this record.
		e_mail=record.readString(100);
		phone2=record.readString(36);
		record.skip(is32?36:36);
		record.skip(is32?1:1);
		record.skip(is32?4:2);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?4:2);
		calendarId=record.readInt();
		record.skip(is32?4:2);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?17:17);
	}

	public int id;
	public String name;
	public int orgUnitId;
	public int mainRoleId;
	public String userId;
	public String firstName;
	public String middleName;
	public String lastName;
	public String phone;
	public String e_mail;
	public String phone2;
	public int calendarId;
}

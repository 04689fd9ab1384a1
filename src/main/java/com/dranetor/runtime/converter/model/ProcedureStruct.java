package com.dranetor.runtime.converter.model;

public class ProcedureStruct {
/*
0 I	1	S     Procedure ID
0 I	1	L     Procedure ID
0 I	2	S     Creation Date
0 I	2	L     Creation Date
0 I	3	S     Revision Date
0 I	3	L     Revision Date
0 I	4	S     Owner ID
0 I	4	L     Owner ID
0 I	5	S     State
0 I	5	L     State
0 I	6	S     Primary Process Event ID
0 I	6	L     Primary Process Event ID
0 I	7	S     Version
0 I	7	L     Version
0 I	8	S     EMPTY
0 I	8	L     EMPTY
*/
public int		id;
public String	creationDate;
public String	revisionDate;
public int		ownerId;
public byte		state;
public int		primaryProcessId;
public String	version;

/**
 * Fields are read in the order they lie in the record, so moving or resizing one read shifts every
 * field after it.
 */
ProcedureStruct(ByteArray record) {
    boolean	bigEndian = record.is32();

    id					= record.readInt();
    creationDate		= record.readString(15);
    revisionDate		= record.readString(15);
    ownerId				= record.readInt();
    state 				= record.readByte();
    primaryProcessId	= record.readInt();
    version				= record.readString(6);
    // The trailing skip is 37 bytes in both layouts.
    record.skip((bigEndian)?37:37);
  }
}

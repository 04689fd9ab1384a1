package com.dranetor.runtime.converter.model;

public class ProcedureRefrenceStruct {
public int		id;
public int		procedureId;
public int		refrenceId;
public byte		refrenceType;

// Fields not kept are skipped; some of them are wider in 32-bit records.
ProcedureRefrenceStruct(ByteArray record)  {
    boolean	bigEndian = record.is32();

        id			= record.readInt();
        procedureId	= record.readInt();
        refrenceId	= record.readInt();
        // The tail skips total 25 bytes in 32-bit records and 23 otherwise; only the first of them
        // is wider.
        record.skip((bigEndian) ? 4 : 2);
        refrenceType 	= record.readByte();
        record.skip((bigEndian) ? 1 : 1);
        record.skip((bigEndian) ? 20 : 20);
    }
}

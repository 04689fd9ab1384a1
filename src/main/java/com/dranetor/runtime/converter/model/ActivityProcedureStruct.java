/*
 * Decodes one activity-procedure record from a ByteArray. It reads id, activityId and procedureId
 * as 2 or 4 bytes each depending on is32, then a type byte, and skips 13 trailing bytes: 20 bytes
 * in all, or 26 in 32-bit form.
 */
package com.dranetor.runtime.converter.model;

//**********************************************************************
// RecordStruct
//**********************************************************************

public class ActivityProcedureStruct
{
    public int id;
    public int activityId;
    public int procedureId;
    public byte type;

    /*package*/ ActivityProcedureStruct(ByteArray record)
    {
        boolean is32 = record.is32();

        this.id = record.readInt();
        this.activityId = record.readInt();
        this.procedureId = record.readInt();
        this.type = record.readByte();

        // not loaded
        record.skip(is32 ? 13 : 13); // activityEnd
    }

}

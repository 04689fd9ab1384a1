/*
 * Decodes one allocated-resource record, keeping id, owner activity, resource pool, resource type
 * and count, and skipping the other fields. Ids are 2 or 4 bytes depending on is32, and count is
 * always a 4-byte float, so a record spans 39 bytes, or 47 in 32-bit form.
 */
package com.dranetor.runtime.converter.model;

//**********************************************************************
// RecordStruct
//**********************************************************************

public class AllocatedResourceSturct
{
    public int id;
    public int ownerActivityId;
    public int resourcePoolId;
    public byte resourceType;
    public float count;

    /*package*/ AllocatedResourceSturct(ByteArray record)
    {
        boolean is32 = record.is32();

        this.id = record.readInt();
        this.ownerActivityId = record.readInt();
        record.skip(is32 ? 4 : 2); // qualifiedResource
        this.resourcePoolId = record.readInt();
        this.resourceType = record.readByte();
        this.count = record.readFloat();
        record.skip(is32 ? 4 : 4); // unitId
        record.skip(is32 ? 1 : 1); // alloType
        record.skip(is32 ? 1 : 1); // originResoruce
        record.skip(is32 ? 1 : 1); // borrowed
        record.skip(is32 ? 19 : 19); // startOrgInfo
    }
}

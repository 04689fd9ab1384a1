package com.dranetor.runtime.converter.model;

public class StructFieldStruct {
    public int parentId; // points to the parent structure (class)
    public int id; // unique # that defines this structure field (class field) record
    public int order; // field order that defines the place of the field in the
                      // structure (class)
    public String name;
    public int descriptionId; // reference to the field description
    public int arraySize; // array size of the field

    /**
     * Fields are read in file order, and each read advances the record. The leading skip is 4
     * bytes for 32-bit records and 2 otherwise.
     */
    StructFieldStruct(ByteArray record) {
        boolean is32 = record.is32();

        record.skip(is32 ? 4 : 2);
        parentId = record.readInt();
        id = record.readInt();
        order = record.readInt();
        record.skip(is32 ? 1 : 1);
        name = record.readString(36);
        descriptionId = record.readInt();
        arraySize = record.readInt();
        // trailing bytes of the record are not used
        record.skip(is32 ? 11 : 11);
    }
}

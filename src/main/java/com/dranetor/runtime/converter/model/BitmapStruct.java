package com.dranetor.runtime.converter.model;

/**
 * A helper structure for storing bitmap information
 */
public class BitmapStruct
{
    public int id;
    public byte[] bitmapBits;

    /**
     * Record size is 635 bytes when is32 is set and 633 otherwise. Only the id width differs.
     */
    BitmapStruct(ByteArray record)
    {
        boolean is32 = record.is32();

        this.id = record.readInt();
        // not loaded
        record.skip(is32 ? 21 : 21);
        // A fixed 600-byte bitmap block. PictureData reads its first 512 bytes.
        this.bitmapBits = record.readByte(600);
        record.skip(is32 ? 10 : 10);
    }

}

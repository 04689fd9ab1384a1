/*
 * Keeps the bitmap records of a DBFile in memory as BitmapStruct objects by record number, with a
 * DBIndex from bitmap id to record number. PictureData reads bitmap bytes through the id lookup in
 * getRecordById. Setup runs initialize and then loadRecord once per record, and the getters throw
 * IllegalStateException until the table is open.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

// The Bitmap Table

public class BitmapTable extends DBTable
{
    /* private fields */
    private BitmapStruct[] fRecords;
    private DBIndex fIdIndex;

    /* constructor */
    /*package*/ BitmapTable(DBFile dbFile)
    {
        super(dbFile, (short) 0x0033, 0);
    }

    void initialize(int noOfRcords) throws IOException
    {
        // create the array
        fRecords = new BitmapStruct[noOfRcords];

        // create the index
        fIdIndex = new DBIndex(noOfRcords, true);

    }

    /**
     * Each record's id is added to the index right after its struct is built, so lookups only see
     * records loaded so far.
     */
    void loadRecord(int recordNo, ByteArray recordByteArray)
    {
        // Create the new record struct
        fRecords[recordNo] = new BitmapStruct(recordByteArray);

        // update the id index
        fIdIndex.add(fRecords[recordNo].id, recordNo);
    }

    void destroy()
    {
        // clean up references
        fRecords = null;
        fIdIndex = null;
    }

    public int getRecordCount()
    {
        if (!isOpened())
            throw new IllegalStateException(
                "BitmapTable must be open first.");

        return fRecords.length;
    }

    public BitmapStruct getRecord(int index) throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "BitmapTable must be open first.");

        return fRecords[index];
    }

    public BitmapStruct getRecordById(int id) throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "BitmapTable must be open first.");

        // An unknown id gives null, not an exception.
        int index = fIdIndex.getIndexOf(id);
        return (index != -1) ? fRecords[index] : null;
    }
}

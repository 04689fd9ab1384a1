/*
 * Loads the annotation records of a DBFile into a NotesStruct array by record number, with a
 * DBIndex from each record's id. The index is built with false and queried through getIndicesOf,
 * so one id can map to several records, and getRecordsById returns all of them. initialize must
 * precede loadRecord, and the getters require isOpened.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class AnnotTable extends DBTable
{
    // private field
    private NotesStruct[] fRecords;
    private DBIndex fIdIndex;

    // Ctor
    /*package*/ AnnotTable(DBFile dbFile)
    {
        super(dbFile, (short) 0x004D, 0);
    }

    /**
     * Must run before loadRecord, because it fixes the array length that getRecordCount later
     * reports.
     */
    void initialize(int noOfRcords) throws IOException
    {
        // create the array
        fRecords = new NotesStruct[noOfRcords];

        // create the index
        fIdIndex = new DBIndex(noOfRcords, false);
    }

    void loadRecord(int recordNo, ByteArray recordByteArray)
    {
        // Create the new record struct
        fRecords[recordNo] = new NotesStruct(recordByteArray);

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
                "AnnotTable must be open first.");

        return fRecords.length;
    }

    public NotesStruct getRecord(int index) throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "AnnotTable must be open first.");

        return fRecords[index];
    }

    public NotesStruct[] getRecordsById(int id) throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "AnnotTable must be open first.");

        int[] indices = fIdIndex.getIndicesOf(id);

        // A null from getIndicesOf becomes an empty array; if two records share id 7, the result
        // has length 2.
        NotesStruct[] result =
            new NotesStruct[indices == null ? 0 : indices.length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = fRecords[indices[i]];
        }
        return result; // array may be empty
    }
}

/*
 * Holds every activity-procedure record of a DBFile in memory, as an array indexed by record
 * number plus a DBIndex from record id to that number. initialize must run first to size both
 * structures, then loadRecord fills one slot per record. The public getters throw
 * IllegalStateException until isOpened reports true, and destroy drops both references.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

//**********************************************************************
// Table 
//**********************************************************************

public class ActivityProcedureTable extends DBTable
{
    private ActivityProcedureStruct[] fRecords;
    private DBIndex fIdIndex;

    // cosntructor
    /*package*/ ActivityProcedureTable(DBFile dbFile)
    {
        super(dbFile, (short) 0x0053, 0);
    }

    void initialize(int noOfRcords) throws IOException
    {
        // create the array
        fRecords = new ActivityProcedureStruct[noOfRcords];

        // create the index
        fIdIndex = new DBIndex(noOfRcords, true);
    }

    /**
     * Builds the struct from the record bytes and registers its id; a recordNo outside the size
     * given to initialize throws ArrayIndexOutOfBoundsException, and calling this before
     * initialize fails on the null array.
     */
    void loadRecord(int recordNo, ByteArray recordByteArray)
    {
        // Create the new record struct
        fRecords[recordNo] =
            new ActivityProcedureStruct(recordByteArray);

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
                "ActivityProcedureTable must be open first.");

        return fRecords.length;
    }

    public ActivityProcedureStruct getRecord(int index) throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "ActivityProcedureTable must be open first.");

        return fRecords[index];
    }

    public ActivityProcedureStruct getRecordById(int id)
        throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "ActivityProcedureTable must be open first.");

        // getIndexOf yields -1 for an unknown id, which becomes a null result rather than an
        // exception.
        int index = fIdIndex.getIndexOf(id);
        return (index != -1) ? fRecords[index] : null;
    }

}

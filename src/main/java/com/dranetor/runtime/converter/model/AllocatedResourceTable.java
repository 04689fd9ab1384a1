/*
 * Keeps all allocated-resource records of a DBFile in an array by record number and maintains two
 * DBIndex lookups, one from record id and one from owning activity id. initialize sizes the array
 * and both indexes, and loadRecord then adds each record to both. The public getters throw
 * IllegalStateException until isOpened is true.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

//**********************************************************************
// Table 
//**********************************************************************

public class AllocatedResourceTable extends DBTable
{
    private AllocatedResourceSturct[] fRecords;
    private DBIndex fIdIndex;
    private DBIndex fOwnerActivityIdIndex;

    /*package*/ AllocatedResourceTable(DBFile dbFile)
    {
        super(dbFile, (short) 0x0015, 0);
    }

    void initialize(int noOfRcords) throws IOException
    {
        // create the array
        fRecords = new AllocatedResourceSturct[noOfRcords];

        // create the indexes
        fIdIndex = new DBIndex(noOfRcords, true);
        // Built with false, unlike the id index, and read back through getIndicesOf, which can
        // return several record numbers for one owner id.
        fOwnerActivityIdIndex = new DBIndex(noOfRcords, false);
    }

    void loadRecord(int recordNo, ByteArray recordByteArray)
    {
        // Create the new record struct
        fRecords[recordNo] =
            new AllocatedResourceSturct(recordByteArray);

        // update the id index
        fIdIndex.add(fRecords[recordNo].id, recordNo);

        // update the ownerActivityId index
        fOwnerActivityIdIndex.add(
            fRecords[recordNo].ownerActivityId, recordNo);
    }

    void destroy()
    {
        // clean up references
        fRecords = null;
        fIdIndex = null;
        fOwnerActivityIdIndex = null;
    }

    public int getRecordCount()
    {
        if (!isOpened())
            throw new IllegalStateException(
                "AllocatedResourceTable must be open first.");

        return fRecords.length;
    }

    public AllocatedResourceSturct getRecord(int index) throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "AllocatedResourceTable must be open first.");

        return fRecords[index];
    }

    public AllocatedResourceSturct getRecordById(int id)
        throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "AllocatedResourceTable must be open first.");

        int index = fIdIndex.getIndexOf(id);
        return (index != -1) ? fRecords[index] : null;
    }

    public AllocatedResourceSturct[] getRecordsByOwnerActivityId(int ownerActivityId)
        throws IOException
    {
        if (!isOpened())
            throw new IllegalStateException(
                "AllocatedResourceTable must be open first.");

        int[] indices = fOwnerActivityIdIndex.getIndicesOf(ownerActivityId);

        // getIndicesOf may return null; that case yields an empty array, so callers of this method
        // never receive null.
        AllocatedResourceSturct[] result =
            new AllocatedResourceSturct[indices == null ? 0 : indices.length];
        for (int i = 0; i < result.length; i++)
        {
            // Results keep the order of the positions returned by the index, each mapped back to
            // its loaded struct.
            result[i] = fRecords[indices[i]];
        }
        return result; // array may be empty
    }
}

/*
 * Holds structure field records from a database file and groups them by the parent structure they
 * belong to. initialize sizes the record array and a parent-id index before any loadRecord call.
 * Each loadRecord decodes one raw record and adds its parentId under that record number, so
 * several records can share one key. The public getters throw IllegalStateException unless the
 * table is open, and destroy releases both.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class StructFieldTable extends DBTable {
    private StructFieldStruct[] fRecords;
    private DBIndex fParentIdIndex;

    StructFieldTable(DBFile dbFile) {
        super(dbFile, (short) 59, 0);
    }

    void initialize(int noOfRcords) throws IOException {
        fRecords = new StructFieldStruct[noOfRcords];
        fParentIdIndex = new DBIndex(noOfRcords, false);
    }

    void loadRecord(int recordNo, ByteArray recordByteArray) {
        fRecords[recordNo] = new StructFieldStruct(recordByteArray);
        fParentIdIndex.add(fRecords[recordNo].parentId, recordNo);
    }

    void destroy() {
        fRecords = null;
        fParentIdIndex = null;
    }

    public int getRecordCount() {
        if (!isOpened()) {
            throw new IllegalStateException("StructFieldTable must be open first.");
        }

        return fRecords.length;
    }

    public StructFieldStruct getRecord(int index) throws IOException {
        if (!isOpened()) {
            throw new IllegalStateException("StructFieldTable must be open first.");
        }

        return fRecords[index];
    }

    public StructFieldStruct[] getRecordsByParentId(int parentId) throws IOException {
        if (!isOpened()) {
            throw new IllegalStateException("StructFieldTable must be open first.");
        }

        // A null result means no field has this parent; the code then returns an empty array
        // instead of null, so callers can loop over the result without a check.
        int[] indices = fParentIdIndex.getIndicesOf(parentId);

        StructFieldStruct[] result = new StructFieldStruct[indices == null ? 0 : indices.length];

        for (int i = 0; i < result.length; i++) {
            result[i] = fRecords[indices[i]];
        }

        return result;
    }
}

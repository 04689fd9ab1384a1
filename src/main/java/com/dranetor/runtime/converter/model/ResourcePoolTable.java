/*
 * Holds resource pool records decoded from a database file and finds them by position or by id.
 * initialize must run first to size the array and the id index. loadRecord then decodes each raw
 * record and indexes its id under the same record number. The public getters throw
 * IllegalStateException unless the table is open, and destroy drops both structures.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class ResourcePoolTable extends DBTable {
    private ResourcePoolStruct[] fRecords;
    private DBIndex fIdIndex;

    ResourcePoolTable(DBFile dbFile) {
        super(dbFile, (short) 3, 0);
    }

    void initialize(int noOfRcords) throws IOException {
        fRecords = new ResourcePoolStruct[noOfRcords];
        fIdIndex = new DBIndex(noOfRcords, true);
    }

    void loadRecord(int recordNo, ByteArray recordByteArray) {
        fRecords[recordNo] = new ResourcePoolStruct(recordByteArray);
        // Storing recordNo against the id is what lets getRecordById turn an id back into a slot
        // of fRecords.
        fIdIndex.add(fRecords[recordNo].id, recordNo);
    }

    void destroy() {
        fRecords = null;
        fIdIndex = null;
    }

    public int getRecordCount() {
        if (!isOpened()) {
            throw new IllegalStateException("ResourcePoolTable must be open first.");
        }

        return fRecords.length;
    }

    public ResourcePoolStruct getRecord(int index) throws IOException {
        if (!isOpened()) {
            throw new IllegalStateException("ResourcePoolTable must be open first.");
        }

        return fRecords[index];
    }

    public ResourcePoolStruct getRecordById(int id) throws IOException {
        if (!isOpened()) {
            throw new IllegalStateException("ResourcePoolTable must be open first.");
        }

        int index = fIdIndex.getIndexOf(id);
        if (index != -1) {
            return fRecords[index];
        } else {
            return null;
        }
    }
}

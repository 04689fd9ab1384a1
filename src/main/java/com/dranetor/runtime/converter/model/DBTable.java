package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * An abstraction of a data <code>DBTable</code>.
 * A table must be "open"ed from a <code>DBFile</code> within a try statement, and close after the operation.
 * An implementation of DBTable defines how much the constructor needs to read from the <code>DBFile</code>
 * as well as what's in its table. The table must also provide accesses to record(s) in it.
 *
 * <p>This class is not thread-safe, concurrent access should be synchronized by caller.
 *
 * <p>This class can only be derived within this package.
 */
public abstract class DBTable {
	DBFile fDBFile;
	private short fTableNo;
	private int fFirstRecordIndex;
	/**
	 * This is a count of unmatched open() calls, not a flag. Nested open/close pairs share a
	 * single load.
	 */
	private int fOpened;

	/**
	 * Constructs an instance of this class with a given <code>dbFile</code>, <code>tableNo</code> and
	 * <code>firstRecordIndex</code>.
	 *
	 * @param dbFile Contains this table.
	 * @param tableNo Table's index (0-based)
	 * @param firstRecordIndex Record index to start reading from
	 */
	DBTable(DBFile dbFile, short tableNo, int firstRecordIndex) {
		fDBFile = dbFile;
		fTableNo = tableNo;
		fFirstRecordIndex = firstRecordIndex;
		// Every table registers with its file as soon as it is constructed, so getTables lists it
		// even before it is opened.
		fDBFile.addTable(this);
	}

	// Access methods

	/**
	 * Open the table's contents.
	 * This operation reads directly from the <code>DBFile</code>, and may take an awhile.
	 * After execution is complete the table's records are ready to be accessed.
	 * @exception IOException Thrown by I/O methods.
	 */
	public final void open() throws IOException {
		// Only the first open reads from the file. Later opens just raise the count.
		if (fOpened == 0) {
			try {
				fDBFile.buildTable(fTableNo, fFirstRecordIndex, new DBFile.TableBuilder() {
					public void buildTable(int noOfRecords) throws IOException {
						initialize(noOfRecords);
					}
					public void buildRecord(int recordIndex, ByteArray byteArray) throws IOException {
						loadRecord(recordIndex, byteArray);
					}
				});
			} catch (Throwable e) {
				System.err.println(this);
				System.err.println(e);
				if (e instanceof IOException) {
					throw (IOException) e;
				}
				throw new IOException(e);
			}
		}
		// Not reached when loading threw, so a later open() tries to load again.
		fOpened++;
	}

	/**
	 * Invoke this method in a finally block after main table operations have completed.
	 */
	public final void close() {
		// Records are released only when the last outstanding open is closed. A close with no open
		// outstanding changes nothing.
		if (fOpened == 1) {
			destroy();
		}
		if (fOpened > 0) {
			fOpened--;
		}
	}

	/**
	 * Tests this table is open or not.
	 * @return Whether the table is already open by an application.
	 */
	public final boolean isOpened() {
		// True from the first open() until the matching final close().
		return fOpened > 0;
	}

	// Abstract methods

	/**
	 * Initializes all record related resources.
	 *
	 * @param noOfRecords The total record count of the table.
	 * @exception IOException Thrown by I/O methods.
	 */
	abstract void initialize(int noOfRecords) throws IOException;

	/**
	 * Load a specific record.
	 *
	 * @param recordNo The record index for this record, could be relative to firstRecordIndex.
	 * @param byteArray Contains the record content.
	 */
	abstract void loadRecord(int recordNo, ByteArray byteArray);

	/**
	 * Clear table's record(s).
	 */
	abstract void destroy();
}

package com.dranetor.runtime.converter.model;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * A DBFile encapsulates an entire DB file.
 *
 * <p>This class is not thread-safe, concurrent access should be synchronized by caller.
 */
public class DBFile {
	// Schema version this reader is compliant with.
	private static final short CURRENT_SCHEMA_VERSION = 42;

	// Maximum number of tables allowed in a file.
	private static final short MAX_TABLES_COUNT = 150;

	/**
	 * A <code>TableBuilder</code> is used to define the characteristics and content of a given table.
	 * It's an object <code>DBFile</code> calls to construct a <code>DBTable</code>.
	 */
	interface TableBuilder {
		/**
		 * This is the first function called upon the <code>DBTable</code> to construct.
		 *
		 * @param noOfRecords The total record count of the table.
		 */
		void buildTable(int noOfRecords) throws IOException;

		/**
		 * Load a specific record.
		 *
		 * @param recordIndex The index of the record to load.
		 * @param byteArray Contains the record content.
		 */
		void buildRecord(int recordIndex, ByteArray byteArray) throws IOException;
	}

	// Number of tables in a system file.
	private static final short TABLES_COUNT_IN_SYSFILE = 9;

	// Flag to represent 32bit file format or 16bit.
	private boolean fIs32;

	// File version, read from the file's header or 0 for a system file.
	private int fVersion;

	// Sizes of the file header and of each table header
	private int fFileHeaderSize;
	private int fTableHeaderSize;

	private String fFileName;
	private Vector fTables;
	/**
	 * Indexed by table number taken from each header, not by the header's position in the file.
	 * Unlisted numbers stay null, and lookups on them throw IllegalArgumentException.
	 */
	private TableHeader[] fTableHeaders = new TableHeader[MAX_TABLES_COUNT];

	/**
	 * Constructs a new instance of this class with a given fileName.
	 *
	 * @param fileName A fully qualified file name for reading a specific DB file.
	 * @exception IOException Thrown by I/O methods.
	 */
	DBFile(String fileName) throws IOException {
		this(fileName, false);
	}

	/**
	 * Constructs a new instance of this class with a given fileName.
	 *
	 * @param fileName A fully qualified file name for reading a specific DB file.
	 * @param isSystemFile Whether the file is a system file which doesn't have a file header.
	 * @exception IOException Thrown by I/O methods.
	 */
	DBFile(String fileName, boolean isSystemFile) throws IOException {
		fFileName = fileName;
		int tablesCount = 0;
		if (!isSystemFile) {
			// read the [Version] and [No. of tables] from the file header
			RandomAccessFile raf = new RandomAccessFile(fFileName, "r");
			String verHeader;
			try {
				raf.seek(0);
				byte[] verBuffer = new byte[3];
				raf.readFully(verBuffer);
				verHeader = new String(verBuffer, 0, 3);
			} finally {
				raf.close();
			}
			// "Ver" selects the 16-bit format with a 32-byte file header and 12-byte table
			// headers. "V32" selects 32-bit with 36 and 20. For example, 10 tables in a V32 file
			// occupy 200 header bytes starting at offset 36.
			if (verHeader.equals("Ver")) {
				fIs32 = false;
				fFileHeaderSize = 32;
				fTableHeaderSize = 12;
			} else if (verHeader.equals("V32")) {
				fIs32 = true;
				fFileHeaderSize = 36;
				fTableHeaderSize = 20;
			} else {
				throw new IOException("Invalid file format");
			}
			// Reads from offset 4 to the end of the file header, which is 28 bytes for "Ver" and
			// 32 for "V32". This header supplies the version and table count.
			ByteArray byteArray = read(4, fFileHeaderSize - 4);
			fVersion = byteArray.readInt();
			tablesCount = byteArray.readInt();
		} else {
			// System files have no file header. Their format is fixed at 16-bit, their table
			// headers start at offset 0 and their table count is always 9.
			fIs32 = false;
			fFileHeaderSize = 32;
			fTableHeaderSize = 12;
			fVersion = 0;
			tablesCount = TABLES_COUNT_IN_SYSFILE;
		}
		if (tablesCount < 0) {
			throw new IOException("Invalid file format");
		}
		// The limit is 150 because fTableHeaders has that many slots. This throws Error rather
		// than IOException, so handlers catching IOException do not catch it.
		if (tablesCount >= MAX_TABLES_COUNT) {
			throw new Error("Tables count exceeds limit : " + tablesCount);
		}
		// read table headers into fTableHeaders for direct access
		int readOffset = isSystemFile ? 0 : fFileHeaderSize; // start of the table headers
		ByteArray byteArray = read(readOffset, tablesCount * fTableHeaderSize);
		for (int i = 0; i < tablesCount; i++) {
			TableHeader tableHeader = new TableHeader(byteArray.readByteArray(fTableHeaderSize));
			// Table numbers come from the file and index fTableHeaders directly, so they are
			// range-checked first. A repeated number overwrites the earlier header.
			if (tableHeader.tableNumber < 0 || tableHeader.tableNumber >= MAX_TABLES_COUNT) {
				throw new IOException("Invalid table number : " + tableHeader.tableNumber);
			}
			fTableHeaders[tableHeader.tableNumber] = tableHeader;
		}
	}

	/**
	 * Add a table to tables vector, so that we can iterate all these tables.
	 */
	void addTable(DBTable table) {
		if (fTables == null) {
			fTables = new Vector();
		}
		fTables.addElement(table);
	}

	// Access methods

	/**
	 * Tests if the file is a 32bit. Because the file may be 16bit OR 32bit.
	 *
	 * @return Whether the file is a 32bit format or not.
	 */
	public boolean is32() {
		return fIs32;
	}

	/**
	 * Gets the current file version.
	 *
	 * @return The file version of the current file.
	 */
	public final int getFileVersion() {
		return fVersion;
	}

	/**
	 * Gets the schema version.
	 *
	 * @return The schema version the current file is compliant with.
	 */
	public final int getSchemaVersion() {
		return CURRENT_SCHEMA_VERSION;
	}

	/**
	 * Gets all tables in the file.
	 *
	 * @return All tables (vector) in the file.
	 */
	public Vector getTables() {
		return fTables;
	}

	// Protected methods

	/**
	 * Load table records or portion of records from the disk.
	 *
	 * @param tableNumber The index of the table containing the records to load.
	 * @param startRecordIndex The beginning index of the records to load.
	 * @param recordCount Number of the records to load.
	 * @return A <code>ByteArray</code> with all loaded records.
	 */
	final ByteArray readRecordArray(int tableNumber, int startRecordIndex, int recordCount) throws IOException {
		TableHeader tableHeader = fTableHeaders[tableNumber];
		if (tableHeader == null) {
			throw new IllegalArgumentException();
		}
		// Computed in long so that offset plus start * recordLength cannot wrap. For example,
		// 70000 records of 40000 bytes would overflow an int.
		long readOffset = (long) tableHeader.offset + ((long) startRecordIndex * tableHeader.recordLength);
		long readLength = (long) recordCount * tableHeader.recordLength;
		// A length above Integer.MAX_VALUE could not be cast to an int array size, so it is
		// rejected before the cast.
		if (readOffset < 0 || readLength < 0 || readLength > Integer.MAX_VALUE) {
			throw new IOException("Invalid table header");
		}
		ByteArray byteArray = read(readOffset, (int) readLength);
		return byteArray;
	}

	/**
	 * Build the content of a specific table and load required records into memory.
	 *
	 * @param tableNumber The index of the table to load.
	 * @param firstRecordIndex The record index to start, zero-based.
	 * @param tableBuilder A <code>TableBuilder</code> object, whose functions are invoked as the table is built.
	 */
	final void buildTable(int tableNumber, int firstRecordIndex, TableBuilder tableBuilder) throws IOException {
		TableHeader tableHeader = fTableHeaders[tableNumber];
		if (tableHeader == null) {
			throw new IllegalArgumentException();
		}
		// Records before firstRecordIndex are never loaded. This is the count from there to the
		// end, and it must not be negative.
		int noOfRecords = tableHeader.noOfRecords - firstRecordIndex;
		if (noOfRecords < 0) {
			throw new IOException("Invalid table header");
		}
		// Checked only when records will be read. The whole table, including records skipped by
		// firstRecordIndex, must end within the file.
		if (noOfRecords > 0 && (tableHeader.recordLength <= 0 || tableHeader.offset < 0
				|| (long) tableHeader.offset + (long) tableHeader.noOfRecords * tableHeader.recordLength > fileLength())) {
			throw new IOException("Invalid table header");
		}
		// Called even when noOfRecords is 0, so the table always gets its arrays sized before any
		// record arrives.
		tableBuilder.buildTable(noOfRecords);
		if (noOfRecords > 0) {
			ByteArray byteArray = readRecordArray(tableNumber, firstRecordIndex, noOfRecords);
			for (int i = 0; i < noOfRecords; i++) {
				// Each record is a recordLength slice, so a struct reading fewer bytes cannot
				// shift the next record. The index i passed on starts at 0 relative to
				// firstRecordIndex.
				ByteArray recordByteArray = byteArray.readByteArray(tableHeader.recordLength);
				tableBuilder.buildRecord(i, recordByteArray);
			}
		}
	}

	/**
	 * Read from this file given a file pointer position and length.
	 *
	 * @param pos The position in the this file to read from.
	 * @param len The length to read.
	 * @return A ByteArray with the bytes read.
	 */
	private final ByteArray read(long pos, int len) throws IOException {
		// Each read opens and closes the file itself, so no handle is held between calls.
		RandomAccessFile raf = new RandomAccessFile(fFileName, "r");
		try {
			// pos is long, so pos + len cannot wrap. The bounds check runs before the buffer is
			// allocated.
			if (pos < 0 || len < 0 || pos + len > raf.length()) {
				throw new IOException("Read beyond end of file");
			}
			raf.seek(pos);
			byte[] data = new byte[len];
			raf.readFully(data);
			return new ByteArray(data, fIs32);
		} finally {
			raf.close();
		}
	}

	/**
	 * Gets the length of this file.
	 *
	 * @return The length of the file in bytes.
	 */
	private long fileLength() throws IOException {
		RandomAccessFile raf = new RandomAccessFile(fFileName, "r");
		try {
			return raf.length();
		} finally {
			raf.close();
		}
	}

	// An encapsulation of a table header for direct access.
	private static class TableHeader {
		public int tableNumber; // Table's index (0-based)
		public int recordLength; // Each record's size in bytes
		public int noOfRecords; // Table's current record count
		public int noOfAllocatedRecords; // Table's current allocated record count
		public int offset; // Table content's offset within the file

		/**
		 * Fields are read in the on-disk order of a table header. The slice is 12 bytes in 16-bit
		 * files and 20 in 32-bit files.
		 */
		public TableHeader(ByteArray byteArray) {
			tableNumber = byteArray.readInt();
			recordLength = byteArray.readInt();
			noOfRecords = byteArray.readInt();
			noOfAllocatedRecords = byteArray.readInt();
			offset = byteArray.readLong();
		}
	}
}

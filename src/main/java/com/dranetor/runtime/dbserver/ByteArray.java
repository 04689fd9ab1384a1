/*
 * Reads values in sequence from a byte array through a cursor that every read advances, so callers
 * must read fields in exactly the order and sizes in which they were laid out. Multi-byte values
 * are assembled least significant byte first. The fIs32 flag, chosen at construction, decides
 * whether readInt and readUnsignedInt consume four bytes or two. Each single-value read checks
 * that enough bytes remain up to the inclusive end index, and throws
 * ArrayIndexOutOfBoundsException before moving the cursor if they do not. The array and matrix
 * variants repeat the single read, and readByteArray hands out a sub-reader over the same backing
 * array.
 */
package com.dranetor.runtime.dbserver;

import java.awt.Color;

/**
 * The ByteArray class is like a ByteArrayInputStream, but has the additional
 * capability to read compound data types (i.e. String, long, etc).
 */
public class ByteArray {

	public final static String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 " +
			"(c) Copyright Example Vendor 199x, 2002." +
			"  All rights reserved.  US Government Users Restricted Rights "+
			"- Use, duplication or disclosure restricted by GSA ADP Schedule "+
			"Contract with Example Vendor.";

	/**
	 * Backing bytes, passed as-is to any sub-reader made by readByteArray.
	 */
	private byte[] fByteArray;
	private int fStartIndex;
	/**
	 * Inclusive index of the last readable byte, so the bounds checks compare cursor plus size
	 * against fEndIndex + 1.
	 */
	private int fEndIndex;
	/**
	 * Position of the next byte to read; it starts at fStartIndex and only moves forward.
	 */
	private int fCurrentIndex;
	/**
	 * When true, readInt and readUnsignedInt read 4-byte values; when false, they read 2-byte
	 * values.
	 */
	private boolean fIs32;

	ByteArray(byte[] byteArray, boolean is32) {
		fByteArray = byteArray;
		fStartIndex = 0; // Note: for now, make the array always start at zero.
		fEndIndex = fByteArray.length - 1;
		fCurrentIndex = fStartIndex;
		fIs32 = is32;
	}

	/**
	 * Covers length bytes from startIndex, so startIndex 4 and length 6 give readable indices 4
	 * through 9.
	 */
	ByteArray(byte[] byteArray, int startIndex, int length, boolean is32) {
		fByteArray = byteArray;
		fStartIndex = startIndex;
		fEndIndex = fStartIndex + length - 1;
		fCurrentIndex = fStartIndex;
		fIs32 = is32;
	}
	
	boolean is32(){
		return fIs32;
	}

	public byte readByte() {
		// Needs one byte left: with fEndIndex 9 and the cursor at 10 the test is 11 > 10, so it
		// throws without moving the cursor.
		if ((fCurrentIndex + 1) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		byte byte1 = fByteArray[fCurrentIndex];
		fCurrentIndex ++;
		return byte1;
	}

	public byte[] readByte(int size) {
		byte[] byte_array = new byte[size];
		// If a read fails partway through, the exception comes after the earlier bytes were
		// consumed, so the cursor stays advanced.
		for(int i = 0; i < size; i ++)
			byte_array[i] = readByte();
		return byte_array;
	}

	/**
	 * Fills all of row 0 before row 1, so the bytes must be stored row by row.
	 */
	public byte[][] readByte (int row, int column) {
		byte[][] byte_matrix = new byte[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				byte_matrix[i][j] = readByte();
		return byte_matrix;
	}

	public short readUnsignedByte() {
		if ((fCurrentIndex + 1) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		// Masking with 0xFF undoes sign extension, so byte 0xFF gives 255 rather than -1.
		int byte1 = ((int)fByteArray[fCurrentIndex] & 0X000000FF);
		fCurrentIndex ++;
		return (short)byte1;
	}

	public short readShort() {
		if ((fCurrentIndex + 2) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		int byte1 = ((int)fByteArray[fCurrentIndex] & 0X000000FF);
		int byte2 = ((int)fByteArray[fCurrentIndex + 1] & 0X000000FF);
		fCurrentIndex += 2; // For now, assume Intel data type.
		// Little-endian: bytes 0x34 0x12 give 0x1234 (4660), and bytes 0xFF 0xFF give 65535, which
		// the short cast turns into -1.
		return (short)((byte2 << 8) + (byte1 << 0));
	}

	public short[] readShort(int size) {
		short[] short_array = new short[size];
		for(int i = 0; i < size; i ++)
			short_array[i] = readShort();
		return short_array;
	}

	public short[][] readShort (int row, int column) {
		short[][] short_matrix = new short[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				short_matrix[i][j] = readShort();
		return short_matrix;
	}

	public int readUnsignedShort() {
		if ((fCurrentIndex + 2) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		int byte1 = ((int)fByteArray[fCurrentIndex] & 0X000000FF);
		int byte2 = ((int)fByteArray[fCurrentIndex + 1] & 0X000000FF);
		fCurrentIndex += 2; // For now, assume Intel data type.
		// There is no narrowing cast here, unlike readShort, so bytes 0xFF 0xFF stay 65535.
		return (int)((byte2 << 8) + (byte1 << 0));
	}

	public int[] readUnsignedShort(int size) {
		int[] ushort_array = new int[size];
		for(int i = 0; i < size; i ++) 
			ushort_array[i] = this.readUnsignedShort();
		return ushort_array;
	}

	public int[][] readUnsignedShort(int row, int column) {
		int[][] ushort_matrix = new int[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				ushort_matrix[i][j] = this.readUnsignedShort();
		return ushort_matrix;
	}
	
	public int readInt() {
		// In 2-byte mode the signed short is widened to int, so -1 stays -1 rather than becoming
		// 65535.
		return fIs32?this.readLong():(int)this.readShort();
	}

	public int[] readInt(int size) {
		int[] int_array = new int[size];
		for(int i = 0; i < size; i ++) {
			int_array[i] = this.readInt();
		}
		return int_array;
	}

	public int[][] readInt(int row, int column) {
		int[][] int_matrix = new int[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				int_matrix[i][j] = this.readInt();
		return int_matrix;
	}

	public long readUnsignedInt() {
		// Reads four bytes in 32-bit mode and two otherwise; either way the result is never
		// negative.
		return fIs32?this.readUnsignedLong():this.readUnsignedShort();
	}

	public long[] readUnsignedInt(int size) {
		long[] uint_array = new long[size];
		for(int i = 0; i < size; i ++)
			uint_array[i] = this.readUnsignedInt();
		return uint_array;
	}

	public long[][] readUnsignedInt(int row, int column) {
		long[][] uint_matrix = new long[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				uint_matrix[i][j] = this.readUnsignedInt();
		return uint_matrix;
	}
	
	/**
	 * Reads exactly four bytes as an int, least significant first, so bytes 0x78 0x56 0x34 0x12
	 * give 0x12345678.
	 */
	public int readLong() {
		if ((fCurrentIndex + 4) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		int byte1 = ((int)fByteArray[fCurrentIndex] & 0X000000FF);
		int byte2 = ((int)fByteArray[fCurrentIndex + 1] & 0X000000FF);
		int byte3 = ((int)fByteArray[fCurrentIndex + 2] & 0X000000FF);
		int byte4 = ((int)fByteArray[fCurrentIndex + 3] & 0X000000FF);
		fCurrentIndex += 4; // For now, assume Intel data type.
		// byte4 << 24 can set the sign bit, so a top byte of 0x80 or more makes the result
		// negative.
		return (int)((byte4 << 24) + (byte3 << 16) +(byte2 << 8) + (byte1 << 0));
	}

	public int[] readLong(int size) {
		int[] long_int_array = new int[size];
		for(int i = 0; i < size; i ++)
			long_int_array[i] = readLong();
		return long_int_array;
	}

	public int[][] readLong(int row, int column) {
		int[][] long_int_matrix = new int[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				long_int_matrix[i][j] = readLong();
		return long_int_matrix;
	}

	public long readUnsignedLong() {
		int val = this.readLong();
		// The mask keeps only the low 32 bits after widening, so four 0xFF bytes give 4294967295
		// rather than -1.
		return 0X00000000FFFFFFFFL & ((long)val);
	}

	public long[] readUnsignedLong(int size) {
		long[] ulong_array = new long[size];
		for(int i = 0; i < size; i ++)
			ulong_array[i] = this.readUnsignedLong();
		return ulong_array;
	}

	public long[][] readUnsignedLong(int row, int column) {
		long[][] ulong_matrix = new long[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++) 
				ulong_matrix[i][j] = this.readUnsignedLong();
		return ulong_matrix;
	}
	
	public float readFloat() {
		// Reinterprets the four bytes as IEEE 754 single-precision bits rather than converting the
		// integer value.
		return Float.intBitsToFloat(this.readLong());
	}

	public float[] readFloat(int size) {
		float[] float_array = new float[size];
		for(int i = 0; i < size; i ++)
			float_array[i] = this.readFloat();
		return float_array;
	}

	public float[][] readFloat(int row, int column) {
		float[][] float_matrix = new float[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++)
				float_matrix[i][j] = this.readFloat();
		return float_matrix;
	}

	public double readDouble() {
		// Checks all eight bytes up front, so a short buffer fails before the first half is
		// consumed.
		if ((fCurrentIndex + 8) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		int doublebit1 = this.readLong();
		int doublebit2 = this.readLong();
		// The first four bytes are the low word and the next four the high word. The low word is
		// masked so its sign bit does not spread into the upper 32 bits when the two are added.
		long doublebit = ((long)doublebit2 << 32) + (0X00000000FFFFFFFFL & ((long)doublebit1));
		return Double.longBitsToDouble(doublebit);
	}

	public double[] readDouble(int size) {
		double[] double_array = new double[size];
		for(int i = 0; i < size; i ++)
			double_array[i] = this.readDouble();
		return double_array;
	}

	public double[][] readDouble(int row, int column) {
		double[][] double_matrix = new double[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++)
				double_matrix[i][j] = this.readDouble();
		return double_matrix;
	}

	/**
	 * Consumes four bytes and builds a Color from the first three as red, green and blue.
	 */
	public Color readColor() {
		if ((fCurrentIndex + 4) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		int r = ((int)fByteArray[fCurrentIndex] & 0X000000FF);
		int g = ((int)fByteArray[fCurrentIndex + 1] & 0X000000FF);
		int b = ((int)fByteArray[fCurrentIndex + 2] & 0X000000FF);
		int a = ((int)fByteArray[fCurrentIndex + 3] & 0X000000FF); 
		fCurrentIndex += 4; // For now, assume Intel data type.
		return new Color(r, g, b);		
	}

	public Color[] readColor(int size) {
		Color[] color_array = new Color[size];
		for(int i = 0; i < size; i ++)
			color_array[i] = this.readColor();
		return color_array;
	}

	public Color[][] readColor(int row, int column) {
		Color[][] color_matrix = new Color[row][column];
		for(int i = 0; i < row; i ++)
			for (int j = 0; j < column; j ++)
				color_matrix[i][j] = this.readColor();
		return color_matrix;
	}

	/**
	 * Same as readString(size, true), so the result is trimmed.
	 */
	public String readString(int size) {
		return readString(size, true);
	}

	public String readString(int size, boolean blank_skip) {
		if ((fCurrentIndex + size) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		// Decodes with the platform default charset; the cursor advances by the full size even
		// when the text ends earlier.
		String string_read = new String(fByteArray, fCurrentIndex, size);
		fCurrentIndex += size;
		// A zero char ends the text: with size 8 and the bytes 'A', 'B', 0 followed by padding,
		// the result is "AB".
		int i = string_read.indexOf(0);
		if (blank_skip) {
			if (i != -1)
				return string_read.substring(0, i).trim();
			else
				return string_read.trim();
		} else {
			if (i != -1)
				return string_read.substring(0, i);
			else
				return string_read;
		}
	}

	/**
	 * Watch the argument order: length is the fixed width of each string and elements is the
	 * count, so readString(10, 3) consumes 30 bytes.
	 */
	public String[] readString(int length, int elements) {
		String[] string_array = new String[elements];
		for(int i = 0; i < elements; i ++)
			string_array[i] = this.readString(length);
		return string_array;
	}

	/**
	 * Returns a reader over the next length bytes of the same array, with the same fIs32 mode, and
	 * moves this reader past them. The sub-reader's cursor then moves on its own.
	 */
	public ByteArray readByteArray(int length) {
		if ((fCurrentIndex + length) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		ByteArray byte_array = 
			new ByteArray(fByteArray, fCurrentIndex, length, fIs32);
		fCurrentIndex += length;
		return byte_array;
	}

	/**
	 * Advances the cursor without reading, under the same bounds rule as the reads.
	 */
	public void skip(int bytes) {
		if ((fCurrentIndex + bytes) > fEndIndex + 1)
			throw new ArrayIndexOutOfBoundsException();
		fCurrentIndex += bytes;
	}
	
}

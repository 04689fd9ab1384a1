/*
 * Holds general drawing settings: three pen widths, a grid size and four colors, each in a public
 * field with a plain getter and setter. The records constructor packs every DBDrawStruct into one
 * byte buffer, field by field, then walks that buffer with a ByteArray reader, keeping values at
 * fixed positions and skipping the rest. The package-private no-argument constructor leaves every
 * int at 0 and every Color null until the setters fill them.
 */
package com.dranetor.runtime.dbserver;

import com.dranetor.runtime.converter.model.NByteArray;

import java.awt.Color;
import java.io.ByteArrayOutputStream;

public class DBGeneralDrawingOptions {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	public int markedPenWidth;
	public int nonMarkedPenWidth;
	public int gridPenWidth;
	public int gridSize;
	public Color markedPenColor;
	public Color nonMarkedPenColor;
	public Color backgroudColor;
	public Color gridPenColor;

	DBGeneralDrawingOptions() {
	};

	/**
	 * Any exception, including one from a null records array, is thrown on as an
	 * IllegalArgumentException.
	 */
	DBGeneralDrawingOptions(DBDrawStruct[] records) {
		try {
			// The buffer collects each record's bytes in array order, so the reads below count
			// their positions from the first byte of the first record.
			ByteArrayOutputStream arr = new ByteArrayOutputStream();
			for (int i = 0; i < records.length; i++) {
				DBDrawStruct record = records[i];
				// A new converter is made for each record, and its bytes are written in the order
				// of the calls below; the reads further down depend on that order.
				NByteArray converter = new NByteArray(true);
				arr.write(converter.getBytes(record.x1));
				arr.write(converter.getBytes(record.y1));
				arr.write(converter.getBytes(record.x2));
				arr.write(converter.getBytes(record.y2));
				arr.write(converter.getBytes(record.breakX));
				arr.write(converter.getBytes((byte) record.type));
				arr.write(converter.getBytes((byte) record.broke));
				// These constant zero values take up space whatever the record holds, so the
				// fields after them keep the same positions in every record.
				arr.write(converter.getBytes((byte) 0));
				arr.write(converter.getBytes(0));
				arr.write(converter.getBytes(record.id));
				arr.write(converter.getBytes(record.modelId));
				arr.write(converter.getBytes(record.pos));
				arr.write(converter.getBytes(0));
				arr.write(converter.getBytes(record.ans_code));
				arr.write(converter.getBytes("filler", 6));
			}
			// is32 sets the width of the variable skips below: a skip written as is32 ? 4 : 2
			// moves 4 bytes when it is true and 2 otherwise, while skips written as 1 : 1, 4 : 4
			// or 6 : 6 move the same in both cases.
			ByteArray data = new ByteArray(arr.toByteArray(), true);
			boolean is32 = data.is32();
			// Reads and skips must stay in exactly this order; adding, removing or reordering one
			// shifts every later position, so the colors read further down would come from other
			// bytes.
			markedPenWidth = data.readInt();
			nonMarkedPenWidth = data.readInt();
			gridPenWidth = data.readInt();
			data.skip(is32 ? 4 : 2);
			gridSize = data.readInt();
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 1 : 1);// skip one byte
			// The value read here is thrown away; the call only moves the position on by one byte,
			// like the skips around it.
			data.readUnsignedByte();// skip one byte
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			markedPenColor = data.readColor();
			nonMarkedPenColor = data.readColor();
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 6 : 6);// skip six bytes
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			backgroudColor = data.readColor();
			gridPenColor = data.readColor();
			// No value after gridPenColor is kept; these skips only move the read position.
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 6 : 6);// skip six bytes
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 1 : 1);// skip one byte
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 4);// skip four bytes
			data.skip(is32 ? 4 : 4);// skip four bytes
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 4 : 2);
			data.skip(is32 ? 6 : 6);// skip six bytes
		} catch (Exception e) {
			// Keeping the cause preserves the type and message of the exception that was actually
			// thrown.
			throw new IllegalArgumentException("Cannot read drawing options from records", e);
		}
	}

	/**
	 * Setters store the value as given, with no range check, and can overwrite what the records
	 * constructor read.
	 */
	public void setmarkedPenWidth(int w) {
		markedPenWidth = w;
	}

	public int getmarkedPenWidth() {
		return markedPenWidth;
	}

	public void setnonMarkedPenWidth(int w) {
		nonMarkedPenWidth = w;
	}

	public int getnonMarkedPenWidth() {
		return nonMarkedPenWidth;
	}

	public void setgridPenWidth(int w) {
		gridPenWidth = w;
	}

	public int getgridPenWidth() {
		return gridPenWidth;
	}

	public void setgridSize(int w) {
		gridSize = w;
	}

	public int getgridSize() {
		return gridSize;
	}

	public void setmarkedPenColor(Color c) {
		markedPenColor = c;
	}

	public Color getmarkedPenColor() {
		return markedPenColor;
	}

	public void setnonMarkedPenColor(Color c) {
		nonMarkedPenColor = c;
	}

	public Color getnonMarkedPenColor() {
		return nonMarkedPenColor;
	}

	public void setbackgroudColor(Color c) {
		backgroudColor = c;
	}

	public Color getbackgroudColor() {
		return backgroudColor;
	}

	public void setgridPenColor(Color c) {
		gridPenColor = c;
	}

	public Color getgridPenColor() {
		return gridPenColor;
	}
}

/*
 * Parses the general drawing settings: the pen widths and colours for marked, non-marked and grid
 * lines, the grid size, a tool box mode and the background colour. DrawTable builds one of these
 * from starts 0 to 2 of its table, before any element options are read.
 */
package com.dranetor.runtime.converter.model;

import java.awt.Color;

/**
 * @hidden
 **/
public class GeneralDrawingOptions {
	GeneralDrawingOptions(ByteArray record) {
		boolean is32=record.is32();
		markedPenWidth=record.readInt();
		nonMarkedPenWidth=record.readInt();
		gridPenWidth=record.readInt();
		// unused fields are skipped; some are wider in 32-bit files
		record.skip(is32?4:2);
		gridSize=record.readInt();
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		toolBoxMode=record.readUnsignedByte();
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		markedPenColor=record.readColor();
		nonMarkedPenColor=record.readColor();
		// The run of skips after each colour pair, both here and after backgroudColor and
		// gridPenColor, has the same widths as the run after color in ElementDrawingOptions.
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?6:6);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		backgroudColor=record.readColor();
		gridPenColor=record.readColor();
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?6:6);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?1:1);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?4:4);
		record.skip(is32?4:4);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?6:6);
	}

	public int markedPenWidth;
	public int nonMarkedPenWidth;
	public int gridPenWidth;
	public int gridSize;
	public short toolBoxMode;
	public Color markedPenColor;
	public Color nonMarkedPenColor;
	public Color backgroudColor;
	public Color gridPenColor;
}

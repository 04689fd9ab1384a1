/*
 * Parses the drawing options for one element kind: its width and height, a draw mode, the upper
 * and lower text field codes and three colours, skipping the bytes between them in file order.
 */
package com.dranetor.runtime.converter.model;

import java.awt.Color;

/**
 * @hidden
 **/
public class ElementDrawingOptions {
	ElementDrawingOptions(ByteArray record) {
		boolean is32=record.is32();
		width=record.readInt();
		height=record.readInt();
		// unused fields are skipped; some are wider in 32-bit files
		record.skip(is32?4:2);
		drawMode=record.readInt();
		record.skip(is32?4:2);
		upperTextField=record.readUnsignedByte();
		lowerTextField=record.readUnsignedByte();
		record.skip(is32?1:1);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		upperFontColor=record.readColor();
		color=record.readColor();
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
		lowerFontColor=record.readColor();
		record.skip(is32?4:4);
		record.skip(is32?4:2);
		record.skip(is32?4:2);
		record.skip(is32?6:6);
	}

	public int width;
	public int height;
	public int drawMode;
	public short upperTextField;
	public short lowerTextField;
	public Color upperFontColor;
	public Color color;
	public Color lowerFontColor;
}

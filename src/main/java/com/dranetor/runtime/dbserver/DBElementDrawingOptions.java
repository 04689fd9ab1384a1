/*
 * Builds an element's drawing options by first serialising an array of DBDrawStruct records into
 * one byte buffer, then reading that buffer back field by field. It reads width, height, draw
 * mode, the upper and lower text field codes, and three colours, and skips the other slots. The
 * is32 flag reported by the reader selects the skip widths. The public fields also have plain
 * lowercase-named getters and setters.
 */
package com.dranetor.runtime.dbserver;

import com.dranetor.runtime.converter.model.NByteArray;

import java.awt.Color;
import java.io.ByteArrayOutputStream;

public class DBElementDrawingOptions
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
  public  int width;
  public  int height;	
  public  int drawMode;	
  public  short upperTextField;	
  public  short lowerTextField;	
  public  Color   upperFontColor;
  public  Color   color;	
  public  Color   lowerFontColor;

  /**
   * Leaves every field at its default: zero for the numbers and null for the colours.
   */
  DBElementDrawingOptions()
  {
  }
  
	DBElementDrawingOptions(DBDrawStruct[] records)
	{
		
			try
	{
		
		ByteArrayOutputStream arr = new ByteArrayOutputStream();
		// Each record is written in the same fixed slot order, and the records are appended one
		// after another in array order.
		for (int i=0; i < records.length; i++)
		{
			DBDrawStruct record  = records[i];
			// A new converter is created for each record, with the same constructor argument every
			// time.
			NByteArray converter = new NByteArray(true);
	arr.write(converter.getBytes(record.x1));     //X1
	arr.write(converter.getBytes(record.y1));     //Y1
	arr.write(converter.getBytes(record.x2));     //X2
	arr.write(converter.getBytes(record.y2));     //Y2
	arr.write(converter.getBytes(record.breakX)); //breakX
	arr.write(converter.getBytes((byte)record.type)); //type  byte
	arr.write(converter.getBytes((byte)record.broke)); //broke  byte
	// This slot is always written as zero, whatever the record holds.
	arr.write(converter.getBytes((byte)0));         //sHandled  byte
	// record.modelId fills both the slot marked idHiBound and the one marked miModelId.
	arr.write(converter.getBytes(record.modelId));   //idHiBound
	arr.write(converter.getBytes(record.id));        //idLoBound
	arr.write(converter.getBytes(record.modelId));   //miModelId
	arr.write(converter.getBytes(record.pos));       //pos
	// This slot is always written as int zero.
	arr.write(converter.getBytes(0)); //sDatarecord_index
	arr.write(converter.getBytes(record.ans_code));  //ansi code
	arr.write(converter.getBytes("filler",6)); //filler 6 bytes
		}
  	
	// The reader walks the concatenated bytes from the start, so everything below reads only the
	// leading bytes of the buffer.
	ByteArray reader = new ByteArray( arr.toByteArray(),true);
	boolean is32 = reader.is32();

  // Reads and skips must follow the byte layout exactly, because a wrong skip width shifts every
  // later field.
  width          = reader.readInt();
  height         = reader.readInt();
  // Most skips are 4 bytes when is32 is true and 2 otherwise; the 1-, 6- and 4-byte skips further
  // down are the same width in both layouts.
  reader.skip(is32? 4 : 2); //left
  drawMode       = reader.readInt();
  reader.skip(is32? 4 : 2); //nShapeType
  // readUnsignedByte gives 0 to 255, and it is stored in a short so that a value such as 200 stays
  // positive.
  upperTextField =  reader.readUnsignedByte();//upperTextField
  lowerTextField = reader.readUnsignedByte();	//lowerTextField
  reader.skip(is32? 1 : 1);   // pageNumberDisplay
  reader.skip(is32? 4 : 2); //miObjectVisibility
  reader.skip(is32? 4 : 2); //miHistoryState
  upperFontColor = reader.readColor();//mclUpperFontColor
  color = reader.readColor();      //color 
  reader.skip(is32? 4 : 2); //crFillColor
  reader.skip(is32? 4 : 2);  //crUpperFontColor
  reader.skip(is32? 6 : 6);  //skip 6
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 1 : 1);   // chAttachLeft
  reader.skip(is32? 1 : 1);   // chAttachRight
  reader.skip(is32? 1 : 1);   // chAttachPad
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 4 : 2);
  lowerFontColor = reader.readColor();//mclLowerFontColor
  reader.skip(is32? 4 : 4); //skip 4 
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 4 : 2);
  reader.skip(is32? 6 : 6); //skip 6 
	} catch (Exception e)
	{
		// Any exception raised while writing or reading is rethrown as IllegalArgumentException,
		// with the original exception kept as the cause.
		throw new IllegalArgumentException("Cannot read drawing options from records", e);
	}

}

public void setwidth(int w)
	{
		width=w;
	}

public int getwidth()
	{
		return width;
	}

public void setheight(int h)
	{
		height=h;
	}

public int getheight()
	{
		return height;
	}

public void setdrawMode(int mode)
	{
		drawMode=mode;
	}

public int getdrawMode()
	{
		return drawMode;
	}

public void setupperTextField(short upper)
	{
		upperTextField = upper;
	}

public short getupperTextField()
	{
		return upperTextField;
	}

public void setlowerTextField(short lower)
	{
		lowerTextField = lower;
	}

public short getlowerTextField()
	{
		return lowerTextField;
	}

public void setupperFontColor(Color upper)
	{
		upperFontColor = upper;
	}

public Color getupperFontColor()
	{
		return upperFontColor;
	}

public void setcolor(Color c)
	{
		color = c;
	}

public Color getcolor()
	{
		return color;
	}

public void setlowerFontColor(Color c)
	{
		lowerFontColor = c;
	}

public Color getlowerFontColor()
	{
		return lowerFontColor;
	}
	
	
}

package com.dranetor.runtime.converter.model;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * NByteArray converts native data types to a byte array encoding that is specific
 * to a system architecture (32 or 16 bit)
 */
public class NByteArray {

  /**
   * Only getBytes(int) reads this flag, and Color and int[] conversions through it; every other
   * width is fixed. Multi-byte values are always written least significant byte first.
   */
  public final static String COPYRIGHT = "Licensed Material - Property of ExampleCo "
      + "5724-D40 (c) Copyright ExampleCo 199x, 2002.  All rights reserved.  US "
       + "Government Users Restricted Rights - Use, duplication or disclosure "
       + "restricted by GSA ADP Schedule Contract with ExampleCo.";


  boolean fIs32;

  /**
   * Constructor.  
   * @param is32 Set to true if byte array should be in 32 bit architecture.
   */
  public NByteArray(boolean is32) {
    fIs32 = is32;    
  }

  /**
   * Is the Byte array in 32 bit architecture.
   * @return  true if the Byte array is in 32 bit architecture.
   */
  private boolean is32() {
    return fIs32;
  }
  //
  // Convert native data types to a byte array
  //

    /**
   * Convert a byte to a byte array
   * @param real a byte
   * @return The byte array representing the byte
   */
  public byte[] getBytes(byte real) {
    byte[] b = new byte[1];
    b[0] = real;
    return b;
  }

    /**
   * Convert a boolean to a byte array
   * @param real a boolean
   * @return The byte array representing the boolean
   */
  public byte[] getBytes(boolean real) {
    byte[] b = new byte[1];
    if (real) b[0] = 0x1; else b[0] = 0x0;
    return b;
  }

    /**
   * Convert a short to a byte array
   * @param real a short
   * @return The byte array representing the short
   */
  public byte[] getBytes(short real) {
    byte[] b = new byte[2];
    // Little-endian: 0x0102 gives {0x02, 0x01}.
    b[0] = (byte)real;
    b[1] = (byte)(real >> 8);
    return b;
  }
  
    /**
   * Convert an InputStream to a byte array
   * @param real a InputStream
   * @param length Of the InputStream
   * @return The byte array.
   */
  public static byte[] getBytes(InputStream real, int length) {
    // Stays empty if the array cannot be made, for example with a negative length, because the
    // exception is caught below.
    byte[] data = new byte[0];
    if (real == null) {
      return data;
    }
    
    try {
      data = new byte[length];
      // Reads until the array is full or the stream ends; bytes past the end of the stream stay
      // zero. An I/O error is rethrown unchecked; other errors are printed.
      int off = 0;
      while (off < length) {
        int n = real.read(data, off, length - off);
        if (n < 0) break;
        off += n;
      }
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return data;
  }
    
    /**
   * Convert an int to a byte array
   * @param real a int
   * @return The byte array representing the int
   */
  public byte[] getBytes(int real) {
    byte[] b;

    // In 32-bit mode 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. In 16-bit mode only the low 16
    // bits are kept, so 70000 (0x11170) gives {0x70, 0x11}.
    if (is32()) {
      b = new byte[4];
      b[0] = (byte)(real & 0x000000ff);
      b[1] = (byte)((real & 0x0000ff00) >> 8);
      b[2] = (byte)((real & 0x00ff0000) >> 16);
      b[3] = (byte)((real & 0xff000000) >> 24);      
    }
    else {
      b = new byte[2];
      b[0] = (byte)(real & 0x000000ff);
      b[1] = (byte)((real & 0x0000ff00) >> 8);   
    }
    return b;
  }  
    
    /**
   * Convert a long to a byte array
   * @param real a long
   * @return The byte array representing the long
   */
  public byte[] getBytes(long real) {
    // Only the low 32 bits are written, least significant first, whatever the mode: 0x100000002L
    // gives {2, 0, 0, 0}.
    byte[] b = new byte[4];
    b[0] = (byte)(real & 0x000000ff);
    b[1] = (byte)((real & 0x0000ff00) >> 8);
    b[2] = (byte)((real & 0x00ff0000) >> 16);
    b[3] = (byte)((real & 0xff000000) >> 24);
    return b;
  }  
  
    /**
   * Convert a float to a byte array
   * @param real a float
   * @return The byte array representing the float
   */
  public byte[] getBytes(float real) {
    byte[] b = new byte[4];
    // Written as the IEEE 754 bit pattern, low byte first: 1.0f is 0x3F800000 and gives {0, 0,
    // 0x80, 0x3F}.
    int n = Float.floatToIntBits(real);
    b[0] = (byte)(n & 0x000000ff);
    b[1] = (byte)((n & 0x0000ff00) >> 8);
    b[2] = (byte)((n & 0x00ff0000) >> 16);
    b[3] = (byte)((n & 0xff000000) >> 24);
    return b;
  }

    /**
   * Convert a double to a byte array
   * @param real a double
   * @return The byte array representing the double
   */
  public byte[] getBytes(double real) {
    byte[] b = new byte[8];
    // Store the long version of this double
    long n = Double.doubleToLongBits(real);
    // 1.0 is 0x3FF0000000000000 and gives {0, 0, 0, 0, 0, 0, 0xF0, 0x3F}.
    b[0] = (byte)(n & 0x00000000000000ff);
    b[1] = (byte)((n & 0x000000000000ff00) >> 8);
    b[2] = (byte)((n & 0x0000000000ff0000) >> 16);
    b[3] = (byte)((n & 0x00000000ff000000L) >> 24);
    b[4] = (byte)((n & 0x000000ff00000000L) >> 32);
    b[5] = (byte)((n & 0x0000ff0000000000L) >> 40);
    b[6] = (byte)((n & 0x00ff000000000000L) >> 48);
    b[7] = (byte)((n & 0xff00000000000000L) >> 56);
  return b;
  }

    /**
   * Convert a String to a byte array
   * @param real a String
   * @param length Of the byte array.
   * @return The byte array representing the String
   */
  public byte[] getBytes(String real, int length) {
    // A null string, or one longer than length, gives length zero bytes. A shorter string is
    // followed by zero bytes.
    if (real == null ||
      real.length() > length) {
      return new byte[length];
    }

    byte[] b = new byte[length];
    for (int i =0; i < real.length(); i++) {
      // Keeps only the low 8 bits of each char.
      b[i] = (byte)real.charAt(i);
    }
	
    return b;
  }

    /**
   * Convert a String to a byte array, padded with blank spaces
   * @param real a String
   * @param length Of the byte array.
   * @return The byte array representing the String
   */
  public byte[] getBytes(String real, int length, boolean padWithBlankSpaces) {
    if (real == null ||
      real.length() > length) {
      return new byte[length];
    }

    byte[] b = new byte[length];
    for (int i =0; i < real.length(); i++) {
      b[i] = (byte)real.charAt(i);
    }
    for (int j =real.length(); j < length-1; j++) {
      b[j] = (byte)' ';
    }

    return b;
  }
  
    /**
   * Convert a Color to a byte array
   * @param real a Color
   * @return The byte array representing the Color
   */
  public byte[] getBytes(Color real) {
    if (real == null) {
      return new byte[4];
    }

    byte[] b = new byte[4];
    byte[] dum;

    // The result is {red, green, blue, 0}. Each component is 0 to 255, so the low byte of
    // getBytes(int) holds it in either mode.
    dum = getBytes(real.getBlue());
    b[2] = dum[0];
    dum = getBytes(real.getGreen());
    b[1] = dum[0];
    dum = getBytes(real.getRed());
    b[0] = dum[0];
    b[3] = 0;

    
    return b;
  }
  
    /**
   * Convert a byte array to a byte array
   * @param real byte[]
   * @return The byte array
   */
  public byte[] getBytes(byte[] real) {
    // The same array is returned, so changes to either show in both.
    return real;
  }  

    /**
   * Convert a long[] to a byte array
   * @param real long[]
   * @return The byte array
   */
  public byte[] getBytes(long[] real) {
    if (real == null) {
      return new byte[0];
    }

    ByteArrayOutputStream  baos = new ByteArrayOutputStream();
    
    // Four bytes per element, as written by getBytes(long).
    byte[] b = new byte[real.length*4];

    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      b[i*4] = dum[0];
      b[i*4+1] = dum[1];
      b[i*4+2] = dum[2];
      b[i*4+3] = dum[3];
    }
 
    return b;
  }

    /**
   * Convert a long[][] to a byte array
   * @param real long[][]
   * @return The byte array
   */
  public byte[] getBytes(long[][] real) {
    if (real == null) {
      return new byte[0];
    }

    ByteArrayOutputStream  baos = new ByteArrayOutputStream();
    
    // Needs at least one row, and every row as long as the first. The output is row-major.
    byte[] b = new byte[real.length*real[0].length*4];

    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<real[i].length*4; j++) {
        b[i*real[i].length*4+j] = dum[j];
      }
    }

    return b;
  }

    /**
   * Convert a Color[] to a byte array
   * @param real Color[]
   * @return The byte array
   */
  public byte[] getBytes(Color[] real) {
    if (real == null) {
      return new byte[0];
    }
    byte[] b = new byte[real.length*4];
    
    byte[] dum;
    for (int i=0; i<real.length; i++) {
      dum = getBytes(real[i]);
      b[i*4] = dum[0];
      b[i*4+1] = dum[1];
      b[i*4+2] = dum[2];
      b[i*4+3] = dum[3];
    }

    return b;
  }

    /**
   * Convert a byte[][] to a byte array
   * @param real byte[][]
   * @return The byte array
   */

  public byte[] getBytes(byte[][] real) {
    if (real == null) {
      return new byte[0];
    }
    // Needs at least one row, and every row as long as the first. Row i starts at i times the row
    // length.
    byte[] b = new byte[real.length*real[0].length];

    for (int i=0; i<real.length; i++) {
      for (int j=0; j<real[i].length; j++) {
        b[i*real[i].length+j] = real[i][j];
      }
    }

    return b;
  }

    /**
   * Convert a int[] to a byte array
   * @param real int[]
   * @return The byte array
   */

  public byte[] getBytes(int[] real) {
    if (real == null) {
      return new byte[0];
    }

    // Each int takes four bytes; getBytes(int) yields four in 32-bit mode, and in 16-bit mode
    // it yields two and the rest stay zero.
    byte[] b = new byte[real.length*4];
    
    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<dum.length; j++) {
        b[i*4+j] = dum[j];
      }
    }

    return b;
  }


    /**
   * Convert a int[][] to a byte array
   * @param real a int[][]
   * @return The byte array
   */

  public byte[] getBytes(int[][] real) {
    if (real == null) {
      return new byte[0];
    }

    // Needs at least one row, with all rows of equal length, 4 bytes per element.
    byte[] b = new byte[real.length*real[0].length*4];
    
    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<real[i].length*4; j++) {
        b[i*real[i].length*4+j] = dum[j];
      }
    }

    return b;
  }


    /**
   * Convert a float[] to a byte array
   * @param real a float[]
   * @return The byte array
   */

  public byte[] getBytes(float[] real) {
    if (real == null) {
      return new byte[0];
    }

    byte[] b = new byte[real.length*4];
    
    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<4; j++) {
        b[i*4+j] = dum[j];
      }
    }

    return b;
  }


    /**
   * Convert a float[][] to a byte array
   * @param real a float[][]
   * @return The byte array
   */

  public byte[] getBytes(float[][] real) {
    if (real == null) {
      return new byte[0];
    }

    // Needs at least one row, with all rows of equal length, 4 bytes per element.
    byte[] b = new byte[real.length*real[0].length*4];
    
    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<real[i].length*4; j++) {
        b[i*real[i].length*4+j] = dum[j];
      }
    }

    return b;
  }
  

  /**
   * Convert a double[] to a byte array
   * @param real a double[]
   * @return The byte array
   */

  public byte[] getBytes(double[] real) {
    if (real == null) {
      return new byte[0];
    }

    byte[] b = new byte[real.length*8];
    
    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<8; j++) {
        b[i*8+j] = dum[j];
      }
    }

    return b;
  }

  /**
   * Convert a double[][] to a byte array
   * @param real a double[][]
   * @return The byte array
   */

  public byte[] getBytes(double[][] real) {
    if (real == null) {
      return new byte[0];
    }

    // Needs at least one row, with all rows of equal length, 8 bytes per element.
    byte[] b = new byte[real.length*real[0].length*8];
    
    for (int i=0; i<real.length; i++) {
      byte[] dum = getBytes(real[i]);
      for (int j=0; j<real[i].length*8; j++) {
        b[i*real[i].length*8+j] = dum[j];
      }
    }

    return b;
  }

   
  // 
  // Convert value from string to native data types
  //

    /**
   * Convert a String to a byte
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The byte
   */
  public static byte getFromString(String v, byte value) {
    if (v == null || v.equals("")) {
      return value;
    }

    // Each char becomes one byte, and the bytes are read back in 32-bit mode.
    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    value = b.readByte();
    return value;
  }

 /**
   * Convert a String to a short
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The short
   */
  public static short getFromString(String v, short value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // Only one byte is read, so the result lies in -128..127.
    value = (short) b.readByte();
    return value;
  }

 /**
   * Convert a String to a byte[]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The byte[]
   */
  public static byte[] getFromString(String v, byte[] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The string's bytes are read back as many elements as the given array holds, so value must
    // not be null when v has text.
    value = b.readByte(value.length);
    return value;
  }

 /**
   * Convert a String to a byte[][]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The byte[][]
   */
  public static byte[][] getFromString(String v, byte[][] value) {
  
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The given array supplies both dimensions and must have at least one row.
    value= b.readByte(value.length, value[0].length);
    return value;

  }


 /**
   * Convert a String to a int[]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The int[]
   */
  public static int[] getFromString(String v, int[] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The element count comes from value, so it must not be null when v has text.
    value= b.readInt(value.length);
    return value;
  }

 /**
   * Convert a String to a int[][]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The int[][]
   */
  public static int[][] getFromString(String v, int[][] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The given array supplies both dimensions and must have at least one row.
    value= b.readInt(value.length, value[0].length);
    return value;
  }

 /**
   * Convert a String to a float[]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The float[]
   */
  public static float[] getFromString(String v, float[] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The element count comes from value.
    value= b.readFloat(value.length);
    return value;
  }

 /**
   * Convert a String to a float[][]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The float[][]
   */
  public static float[][] getFromString(String v, float[][] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The given array supplies both dimensions and must have at least one row.
    value= b.readFloat(value.length, value[0].length);
    return value;
  }

 /**
   * Convert a String to a double[]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The double[]
   */
  public static double[] getFromString(String v, double[] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The element count comes from value.
    value= b.readDouble(value.length);
    return value;
  
  }

 /**
   * Convert a String to a double[][]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The double[][]
   */
  public static double[][] getFromString(String v, double[][] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The given array supplies both dimensions and must have at least one row.
    value= b.readDouble(value.length, value[0].length);
    return value;
  }

 /**
   * Convert a String to a Color[]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The Color[]
   */
  public static Color[] getFromString(String v, Color[] value) {
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The element count comes from value.
    value= b.readColor(value.length);
    return value;
  }

 /**
   * Convert a String to a Color[][]
   * @param v a String
   * @param value Returned if v is null or empty
   * @return The Color[][]
   */
  public static Color[][] getFromString(String v, Color[][] value) {

    if (v == null || v.equals("")) {
      return value;
    }
    
    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    // The given array supplies both dimensions and must have at least one row.
    value= b.readColor(value.length, value[0].length);
    return value;
  }

 /**
   * Convert a String of 20 character wide fields to a long[]
   * @param v a String
   * @param value Filled in; returned unchanged if v is null or empty
   * @return The long[]
   */
  public static long[] getFromString(String v, long[] value) {
  
    if (v == null || v.equals("")) {
      return value;
    }

    String s;
    for (int i=0; i<value.length; i++) {
      // Field i begins at i*20, and its first 19 chars are taken. The string must reach at least
      // that far for every element of value.
      s = v.substring(i*20, i*20+19);
      s = s.trim();
      // Parsed as an int, so each field must hold a value in int range or a NumberFormatException
      // is thrown.
      value[i] = (int)Integer.parseInt(s);
    }
    return value;
  }
  
   /**
    * Reads unsigned four-byte values, the form setToString(long[], boolean) writes. The flag only
    * selects this overload, and its value is not read.
    */
   public static long[] getFromString(String v, long[] value, boolean isLong) {
  
    if (v == null || v.equals("")) {
      return value;
    }

    NByteArray m = new NByteArray(true);
    ByteArray b = new ByteArray(m.getBytes(v, v.length()),true);
    value= b.readUnsignedInt(value.length);
    return value;

  }

 /**
   * Convert a String of 20 character wide fields to a long[][]
   * @param v a String
   * @param value Filled in; returned unchanged if v is null or empty
   * @return The long[][]
   */
  public static long[][] getFromString(String v, long[][] value) {

    if (v == null || v.equals("")) {
      return value;
    }

    String s;
    for (int i=0; i<value.length; i++) {
      for (int j=0; j<value[i].length; j++) {
        // Row-major fields of 20 chars: with 3 columns, element [1][2] starts at 1*3*20 + 2*20 =
        // 100.
        s = v.substring((i*value[i].length*20)+(j*20), (i*value[i].length*20)+(j*20)+19);
        s = s.trim();
        value[i][j] = (int)Integer.parseInt(s);
      }
    }
    return value;
  }
  

 /**
   * Convert a String to a String
   * @param v a String
   * @param value Returned if v is null
   * @return The String
   */
  public static String getFromString(String v, String value) {
    if (v == null) {
      return value;
    }

    if (v != null) {
      value = v.toString();
    }

    return value;
  }

  //
  // Convert value from native data types to a string
  //

 /**
   * Convert a byte to a String
   * @param value byte
   * @return The String
   */
  public static String setToString(byte value) {
    byte[] b = new byte[1];
    b[0] = (byte)value;
    // One char of the byte's value, as getBytes(String, int) writes it back.
    return new String(b, StandardCharsets.ISO_8859_1);
  }

 /**
   * Convert a short to a String
   * @param value short
   * @return The String
   */
  public static String setToString(short value) {
    byte[] b = new byte[1];
    // Only the low byte survives: 0x0141 keeps 0x41.
    b[0] = (byte)value;
    return new String(b, StandardCharsets.ISO_8859_1);
  }

 /**
   * Convert a byte [] to a String
   * @param value byte []
   * @return The String
   */
  public static String setToString(byte[] value) {
    if (value == null) {
      return "";
    }
    // One char per byte, of the byte's value.
    return new String(value, StandardCharsets.ISO_8859_1);
  }

 /**
   * Convert a byte [][] to a String
   * @param real byte [][]
   * @return The String
   */
  public static String setToString(byte[][] real) {
    NByteArray b = new NByteArray(true);

   if (real == null) {
     return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

 /**
   * Convert a int [] to a String
   * @param real int []
   * @return The String
   */
  public static String setToString(int[] real) {
    NByteArray b = new NByteArray(true);

    if (real == null) {
     return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

 /**
   * Convert a int [][] to a String
   * @param real int [][]
   * @return The String
   */
  public static String setToString(int[][] real) {
    NByteArray b = new NByteArray(true);
    
    if (real == null) {
      return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

 /**
   * Convert a long [] to a String of 20 character wide fields
   * @param real long []
   * @return The String
   */
  public static String setToString(long[] real) {
    NByteArray b = new NByteArray(true);
    
    if (real == null) {
     return "";
    }
    
    String s = new String();
    
    // Each value is left-aligned in a 20-char field padded with spaces, the layout
    // getFromString(String, long[]) reads: 42 becomes "42" and 18 spaces. A value of 20 chars or
    // more is not padded.
    for (int i=0; i<real.length; i++) {
      String res = new String();
      res = String.valueOf(real[i]);
      if (res != null && res.length() < 20) {
        for (int j=res.length(); j < 20; j++) {
          res = res + " ";
        }
      }
      
      s = s + res;
    }
    
    return s;
  }
  public static String setToString(long[] real, boolean isLong) {
    NByteArray b = new NByteArray(true);

    if (real == null) {
     return "";
    }
    // Four bytes per element, keeping only the low 32 bits of each value.
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

 /**
   * Convert a long [][] to a String of 20 character wide fields
   * @param real long [][]
   * @return The String
   */
  public static String setToString(long[][] real) {
  
    NByteArray b = new NByteArray(true);
    
    if (real == null) {
     return "";
    }
    
    String s = new String();
    
    // Row-major 20-char fields, the layout getFromString(String, long[][]) reads.
    for (int i=0; i<real.length; i++) {
      for (int j=0; j<real[i].length; j++) {
      String res = new String();
        res = String.valueOf(real[i][j]);
        if (res != null && res.length()<20) {
          for (int k=res.length(); k < 20; k++) {
            res = res + " ";
          }
        }
        s = s + res;
      }
    }
    
    return s;
  }

  /**
   * Convert a float [] to a String
   * @param real float []
   * @return The String
   */
  public static String setToString(float[] real) {
    NByteArray b = new NByteArray(true);

   if (real == null) {
      return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

  /**
   * Convert a float [][] to a String
   * @param real float [][]
   * @return The String
   */
  public static String setToString(float[][] real) {
    NByteArray b = new NByteArray(true);

   if (real == null) {
      return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

  /**
   * Convert a double [] to a String
   * @param real double []
   * @return The String
   */
  public static String setToString(double[] real) {
    NByteArray b = new NByteArray(true);

    if (real == null) {
     return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

  /**
   * Convert a double [][] to a String
   * @param real double [][]
   * @return The String
   */
  public static String setToString(double[][] real) {
    NByteArray b = new NByteArray(true);

   if (real == null) {
      return "";
    }
    byte[] dum = b.getBytes(real);
    return setToString(dum);
  }

 /**
   * Convert a String to a String
   * @param value String
   * @return The String
   */
 public static String setToString(String value) {
   return value;
  }
  
  /**
   * Convert a Color [] to a String
   * @param real Color []
   * @return The String
   */
 public static String setToString(Color[] real) {
  NByteArray b = new NByteArray(true);

  if (real == null) {
    return "";
  }
  byte[] dum = b.getBytes(real);
  return setToString(dum);
  }
  
  /**
   * Convert a byte array to a binary stream
   * @param real byte []
   * @return The binary stream
   */
  public static InputStream setTobBinaryStream(byte[] real) {
    // The stream reads the given array itself, so later changes to it are seen.
    ByteArrayInputStream bais = new ByteArrayInputStream(real);
    return bais;
  }
  
}

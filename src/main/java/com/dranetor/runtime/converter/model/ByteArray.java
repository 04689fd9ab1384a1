/*
 * Reads little-endian values from a window of a byte array, moving a cursor past each value. A
 * window starts at a given index and runs for a given length. Each single read first checks that
 * the bytes it needs end at or before the window's last index, and otherwise throws
 * ArrayIndexOutOfBoundsException with the cursor unchanged. The is32 flag set at construction
 * decides whether readInt and readUnsignedInt take 2 or 4 bytes. readByteArray hands out
 * sub-windows over the same backing array that inherit the flag, so record structs can parse their
 * fields in sequence.
 */
package com.dranetor.runtime.converter.model;

import java.awt.Color;
import java.nio.charset.StandardCharsets;

public class ByteArray
{
    private byte[] fByteArray;
    private int fStartIndex;
    /**
     * fStartIndex and fEndIndex are the inclusive bounds of the window; fCurrentIndex is the next
     * byte to read and equals fEndIndex + 1 once the window is used up.
     */
    private int fEndIndex;
    private int fCurrentIndex;
    private boolean fIs32;

    ByteArray(byte[] byteArray, boolean is32)
    {
        this.fByteArray = byteArray;
        this.fStartIndex = 0;
        // With an empty array fEndIndex is -1, so every read throws at once.
        this.fEndIndex = fByteArray.length - 1;
        this.fCurrentIndex = fStartIndex;
        this.fIs32 = is32;
    }

    ByteArray(byte[] byteArray, int startIndex, int length, boolean is32)
    {
        this.fByteArray = byteArray;
        this.fStartIndex = startIndex;
        // A length of 0 puts fEndIndex one below fStartIndex, so every read of one or more bytes
        // throws.
        this.fEndIndex = fStartIndex + length - 1;
        this.fCurrentIndex = fStartIndex;
        this.fIs32 = is32;
    }

    boolean is32()
    {
        return this.fIs32;
    }

    public byte readByte()
    {
        // Equivalent to fCurrentIndex > fEndIndex: at least one byte must remain.
        if (fCurrentIndex + 1 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        byte value = fByteArray[fCurrentIndex];
        fCurrentIndex += 1;
        return value;
    }

    public byte[] readByte(int count)
    {
        byte[] result = new byte[count];
        // Reads one byte at a time, so if the window runs out midway the cursor stays past the
        // bytes already read when the exception is thrown; the other array readers behave the same
        // way.
        for (int i = 0; i < count; i++)
            result[i] = readByte();
        return result;
    }

    public byte[][] readByte(int count1, int count2)
    {
        byte[][] result = new byte[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readByte();
            }
        }
        return result;
    }

    public short readUnsignedByte()
    {
        if (fCurrentIndex + 1 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        int value = fByteArray[fCurrentIndex] & 0xFF;
        fCurrentIndex += 1;
        return (short) value;
    }

    public short readShort()
    {
        if (fCurrentIndex + 2 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        int b1 = (((int) fByteArray[fCurrentIndex]) & 0xFF);
        int b2 = (((int) fByteArray[fCurrentIndex + 1]) & 0xFF);

        fCurrentIndex += 2;

        // Low byte first: bytes 0x34 0x12 give 0x1234, and bytes 0xFF 0xFF give -1 after the cast
        // to short.
        return (short) ((b2 << 8) + (b1 << 0));
    }

    public short[] readShort(int count)
    {
        short[] result = new short[count];
        for (int i = 0; i < count; i++)
            result[i] = readShort();
        return result;
    }

    public short[][] readShort(int count1, int count2)
    {
        short[][] result = new short[count1][count2];
        for (int i = 0; i < count1; i++)
            for (int j = 0; j < count2; j++)
                result[i][j] = readShort();
        return result;
    }

    public int readUnsignedShort()
    {
        if (fCurrentIndex + 2 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        int b1 = (((int) fByteArray[fCurrentIndex]) & 0xFF);
        int b2 = (((int) fByteArray[fCurrentIndex + 1]) & 0xFF);

        fCurrentIndex += 2;

        // Combines the same bytes as readShort but skips the cast, so 0xFF 0xFF gives 65535.
        return ((b2 << 8) + (b1 << 0));
    }

    public int[] readUnsignedShort(int count)
    {
        int[] result = new int[count];
        for (int i = 0; i < count; i++)
            result[i] = readUnsignedShort();
        return result;
    }

    public int[][] readUnsignedShort(int count1, int count2)
    {
        int[][] result = new int[count1][count2];
        for (int i = 0; i < count1; i++)
            for (int j = 0; j < count2; j++)
                result[i][j] = readUnsignedShort();
        return result;
    }

    public int readInt()
    {
        // In 16-bit mode the short is sign-extended, so 0xFF 0xFF gives -1, not 65535; in 32-bit
        // mode four bytes are read.
        return fIs32 ? this.readLong() : (int) this.readShort();
    }

    public int[] readInt(int count)
    {
        int[] result = new int[count];
        for (int i = 0; i < count; i++)
            result[i] = readInt();
        return result;
    }

    public int[][] readInt(int count1, int count2)
    {
        int[][] result = new int[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readInt();
            }
        }
        return result;
    }

    public long readUnsignedInt()
    {
        // Reads four bytes masked to 0..4294967295 in 32-bit mode, or two bytes as 0..65535
        // otherwise, widened to long.
        return
            fIs32 ? this.readUnsignedLong() : this.readUnsignedShort();
    }

    public long[] readUnsignedInt(int count)
    {
        long[] result = new long[count];
        for (int i = 0; i < count; i++)
            result[i] = readUnsignedInt();
        return result;
    }

    public long[][] readUnsignedInt(int count1, int count2)
    {
        long[][] result = new long[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readUnsignedInt();
            }
        }
        return result;
    }

    public int readLong()
    {
        if (fCurrentIndex + 4 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        int b1 = (((int) fByteArray[fCurrentIndex]) & 0xFF);
        int b2 = (((int) fByteArray[fCurrentIndex + 1]) & 0xFF);
        int b3 = (((int) fByteArray[fCurrentIndex + 2]) & 0xFF);
        int b4 = (((int) fByteArray[fCurrentIndex + 3]) & 0xFF);

        fCurrentIndex += 4;

        // Little-endian: bytes 01 02 03 04 give 0x04030201, and a top byte of 0x80 or more makes
        // the int negative, as with 00 00 00 80.
        return
            (b4 << 24) + (b3 << 16) + (b2 << 8) + (b1 << 0);
    }

    public int[] readLong(int count)
    {
        int[] result = new int[count];
        for (int i = 0; i < count; i++)
            result[i] = readLong();
        return result;
    }

    public int[][] readLong(int count1, int count2)
    {
        int[][] result = new int[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readLong();
            }
        }
        return result;
    }

    public long readUnsignedLong()
    {
        int value = readLong();
        // Masking the sign-extended long keeps only the low 32 bits, so an int of -1 becomes
        // 4294967295.
        return ((long) value) & 0xFFFFFFFFL;
    }

    public long[] readUnsignedLong(int count)
    {
        long[] result = new long[count];
        for (int i = 0; i < count; i++)
            result[i] = readUnsignedLong();
        return result;
    }

    public long[][] readUnsignedLong(int count1, int count2)
    {
        long[][] result = new long[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readUnsignedLong();
            }
        }
        return result;
    }

    public float readFloat()
    {
        // The four bytes are taken as an IEEE 754 bit pattern, so bytes 00 00 80 3F give 1.0f.
        return Float.intBitsToFloat(readLong());
    }

    public float[] readFloat(int count)
    {
        float[] result = new float[count];
        for (int i = 0; i < count; i++)
            result[i] = readFloat();
        return result;
    }

    public float[][] readFloat(int count1, int count2)
    {
        float[][] result = new float[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readFloat();
            }
        }
        return result;
    }

    public double readDouble()
    {
        // Checking all eight bytes up front means a window with only four to seven bytes left
        // throws before the first readLong moves the cursor.
        if (fCurrentIndex + 8 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        int lo = readLong();
        int hi = readLong();

        // The first four bytes form the low word; masking lo keeps its sign bit from spilling into
        // the high word.
        long value = ((long) hi << 32) + (lo & 0xFFFFFFFFL);
        return Double.longBitsToDouble(value);
    }

    public double[] readDouble(int count)
    {
        double[] result = new double[count];
        for (int i = 0; i < count; i++)
            result[i] = readDouble();
        return result;
    }

    public double[][] readDouble(int count1, int count2)
    {
        double[][] result = new double[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readDouble();
            }
        }
        return result;
    }

    public Color readColor()
    {
        if (fCurrentIndex + 4 > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        int r = (((int) fByteArray[fCurrentIndex]) & 0xFF);
        int g = (((int) fByteArray[fCurrentIndex + 1]) & 0xFF);
        int b = (((int) fByteArray[fCurrentIndex + 2]) & 0xFF);
        int a = (((int) fByteArray[fCurrentIndex + 3]) & 0xFF);

        fCurrentIndex += 4;

        // Four bytes are consumed in red, green, blue order, and the Color is built from the first
        // three only, so it is always opaque.
        return
            new Color(r, g, b);
    }

    public Color[] readColor(int count)
    {
        Color[] result = new Color[count];
        for (int i = 0; i < count; i++)
            result[i] = readColor();
        return result;
    }

    public Color[][] readColor(int count1, int count2)
    {
        Color[][] result = new Color[count1][count2];
        for (int i = 0; i < count1; i++)
        {
            for (int j = 0; j < count2; j++)
            {
                result[i][j] = readColor();
            }
        }
        return result;
    }

    public String readString(int length)
    {
        return readString(length, true);
    }

    /**
     * Reads a fixed-width field. The format is single-byte: each byte is the char of its value.
     */
    public String readString(int length, boolean trim)
    {
        if (fCurrentIndex + length > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        // ISO-8859-1 maps each byte to the char of the same value, so the string has exactly
        // length chars before cutting.
        String str =
            new String(fByteArray, fCurrentIndex, length, StandardCharsets.ISO_8859_1);

        // The whole field is consumed even when the text ends early at a NUL.
        fCurrentIndex += length;

        // Trim at the '\0'
        int len = str.indexOf('\0');

        // A field holding AB, a NUL, then CD yields AB; with trim true, characters up to space are
        // also stripped from both ends of what remains.
        if (trim)
            return
                len != -1 ? str.substring(0, len).trim() : str.trim();
        else
            return
                len != -1 ? str.substring(0, len) : str;
    }

    public String[] readString(int length, int count)
    {
        String[] result = new String[count];
        // Each of the count fields is length bytes wide and is trimmed.
        for (int i = 0; i < count; i++)
            result[i] = readString(length);
        return result;
    }

    public ByteArray readByteArray(int length)
    {
        if (fCurrentIndex + length > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        // The sub-window shares fByteArray rather than copying it, starts at the current cursor
        // and keeps this reader's is32 flag; its own reads never move this reader's cursor.
        ByteArray byteArray =
            new ByteArray(fByteArray, fCurrentIndex, length, fIs32);
        fCurrentIndex += length;

        return byteArray;
    }

    public void skip(int length)
    {
        // Moves the cursor without reading, and skipping exactly to the end of the window is
        // allowed.
        if (fCurrentIndex + length > fEndIndex + 1)
            throw new ArrayIndexOutOfBoundsException();

        fCurrentIndex += length;
    }
}

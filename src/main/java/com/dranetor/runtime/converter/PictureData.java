/*
 * Builds 32 by 32 Picture objects from bitmap records in an OrgFile's bitmap table, colouring them
 * with a fixed 16-colour palette. Each result is stored in a static table by bitmap id, so later
 * requests for that id return the same Picture without decoding again.
 */
package com.dranetor.runtime.converter;

import com.dranetor.runtime.converter.model.OrgFile;
import com.dranetor.runtime.model.Pallete;
import com.dranetor.runtime.model.Picture;

import java.awt.Color;
import java.io.IOException;
import java.util.Hashtable;

class PictureData
{
    /**
     * Sixteen entries, so every 4-bit pixel value from 0 to 15 produced in getPicture has a
     * colour.
     */
    static private final Color[] cDefaultPalleteColors =
        {
            Color.black,
            new Color(0x80, 0x0, 0x0),
            new Color(0x0, 0x80, 0x0),
            new Color(0x80, 0x80, 0x0),
            new Color(0x0, 0x0, 0x80),
            new Color(0x80, 0x0, 0x80),
            new Color(0x0, 0x80, 0x80),
            Color.gray,
            Color.lightGray,
            Color.red,
            Color.green,
            Color.yellow,
            Color.blue,
            Color.magenta,
            Color.cyan,
            Color.white
        };

    static private int[] toInt(Color[] aColors)
    {
        int[] ints = new int[aColors.length];
        for (int i = 0; i < aColors.length; i++)
        {
            ints[i] = aColors[i].getRGB();
        }
        return ints;
    }

    public static final Pallete
        cDefaultPallete = new Pallete(toInt(cDefaultPalleteColors), false);

    /**
     * Keyed by the Integer bitmap id alone; this class only adds entries and never removes them.
     */
    private static Hashtable cPictures = new Hashtable();

    public static Picture getPicture(OrgFile anOrgFile, int aBitmapId)
        throws IOException
    {
        Picture picture =
            (Picture) cPictures.get(new Integer(aBitmapId));
        if (picture == null)
        {
            byte[] bitmapBits =
                anOrgFile.bitmapTable.getRecordById(aBitmapId).bitmapBits;

            byte[] pictureBits = new byte[32 * 32];
            // Each source byte holds two pixels, so 512 bytes fill the 1024 entries of the 32 by
            // 32 picture.
            for (int i = 0; i < 512; i++)
            {
                // Masking with 0xFF keeps the value in 0..255: a byte of 0xA3 gives 163, so pixel
                // 2i becomes 10 (high nibble) and pixel 2i+1 becomes 3.
                int byteIndex = ((int) (bitmapBits[i])) & 0xFF;
                pictureBits[2 * i] = (byte) (byteIndex / 16);
                pictureBits[2 * i + 1] = (byte) (byteIndex % 16);
            }

            picture =
                new Picture(32, 32, cDefaultPallete, pictureBits);

            cPictures.put(new Integer(aBitmapId), picture);

            return picture;
        }
        else
        {
            return picture;
        }
    }
}

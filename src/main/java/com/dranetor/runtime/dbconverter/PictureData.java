/*
 * Turns stored 4-bit bitmaps into 32 by 32 pictures that use a fixed 16-colour default palette,
 * and caches each picture by bitmap id. getPicture checks the cache first. Only on a miss does it
 * fetch the bitmap from the given organisation object, unpack it and store the result, so repeat
 * calls for one id return the same instance.
 */
package com.dranetor.runtime.dbconverter;

import com.dranetor.runtime.dbserver.DBBPROrg;
import com.dranetor.runtime.dbserver.DBBitmap;
import com.dranetor.runtime.model.Pallete;
import com.dranetor.runtime.model.Picture;

import java.awt.Color;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DB picture data object
 */
class PictureData {
    private static final Color[] cDefaultPalleteColors = new Color[] {
            Color.black, new Color(0x80, 0, 0), new Color(0, 0x80, 0), new Color(0x80, 0x80, 0),
            new Color(0, 0, 0x80), new Color(0x80, 0, 0x80), new Color(0, 0x80, 0x80), Color.gray,
            Color.lightGray, Color.red, Color.green, Color.yellow, Color.blue, Color.magenta,
            Color.cyan, Color.white };

    private static int[] toInt(Color[] aColors) {
        int[] ints = new int[aColors.length];
        for (int i = 0; i < aColors.length; i++) {
            ints[i] = aColors[i].getRGB();
        }
        return ints;
    }

    // Default pallete
    public static final Pallete cDefaultPallete = new Pallete(toInt(cDefaultPalleteColors), false);

    // Picture cache
    private Hashtable cPictures = new Hashtable();

    // Get picture for selected bitmap
    public Picture getPicture(DBBPROrg fOrg, int aBitmapId) throws IOException {
        Integer key = new Integer(aBitmapId);
        Picture localPicture = (Picture) cPictures.get(key);
        if (localPicture == null) {
            Vector bitmaps = fOrg.getBitmaps();
            DBBitmap bitmap = (DBBitmap) fOrg.getObject(bitmaps, aBitmapId);
            byte[] bits = bitmap.getBitmap();
            int k = 0;
            // 32 by 32 pixels need 1024 one-byte palette indices, and 16*16*4 is also 1024.
            byte[] pbits = new byte[16 * 16 * 4];
            // each source byte holds two 4-bit pallete indices
            for (int i = 0; i < 32 * 32 / 2; i++) {
                int value = (bits[i] & 0xFF);
                // The high nibble is written first, so a source byte of 0xA3 yields index 10
                // followed by index 3.
                pbits[k++] = (byte) ((value >> 4) & 0xF);
                pbits[k++] = (byte) (value & 0xF);
            }
            localPicture = new Picture(32, 32, cDefaultPallete, pbits);
            cPictures.put(new Integer(aBitmapId), localPicture);
            return localPicture;
        }
        return localPicture;
    }
}

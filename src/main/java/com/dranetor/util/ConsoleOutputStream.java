package com.dranetor.util;

import java.awt.Font;
import java.awt.TextArea;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream to capture System.out and System.err
 * streams.  It writes all data to a file if it is provided
 * as a constructor argument, and to a text area on a panel.
 */
public class ConsoleOutputStream extends OutputStream {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Cap in bytes on the text kept for the text area; older lines are dropped past it, while the
     * file gets every byte.
     */
    private static final int MAX_BUFFER_SIZE = 20000; 

    private byte[] fBuffer = null;
    private FileOutputStream fFile = null;
    private TextArea fTextArea = null;
    private int fSize = 0;
    /**
     * Constructs console output stream.  The text is
     * displayed in the text area, but is not written
     * to a file.
     */
    public ConsoleOutputStream() {
        this(null);
    }

    /**
     * Constructs console output stream.  The text is
     * displayed in the text area and is written to 
     * a file with the provided name. If the system property
     * "app.dir" is set, the file is placed in that directory.
     * If file creation fails, the error message is displayed
     * on standard error stream and file is not written.
     *
     * @param aFileName name of the file to write output to.
     */
    public ConsoleOutputStream(String aFileName) {
        fBuffer = new byte[MAX_BUFFER_SIZE];
        fTextArea = new TextArea(5, 80);
        fTextArea.setFont(new Font("Monospaced", 0, 12));
        
        if (aFileName != null) {
            try {
                // build file name
                String dirName = System.getProperty("app.dir");
                if (dirName != null) {
                    StringBuffer str = new StringBuffer(dirName);
                    str.append(System.getProperty("file.separator"));
                    str.append(aFileName);
                    fFile = new FileOutputStream(str.toString());
                } else
                    fFile = new FileOutputStream(aFileName);
            } catch (IOException e) {
                System.err.println(e);
            }
        }
    }

    /**
     * Bytes are buffered for the text area first, then written through to the file when one is
     * open.
     */
    public void write(int aInt) throws IOException {
        resize(1);
        int aIndex = fSize;
        fBuffer[aIndex] = (byte)aInt;
        fSize++;

        if (fFile != null)
            fFile.write(aInt);
    }

    public void write(byte[] aByteArray) throws IOException {
        resize(aByteArray.length);
        int aIndex = fSize;
        System.arraycopy(aByteArray, 0, fBuffer, aIndex, aByteArray.length);
        fSize += aByteArray.length;
        if (fFile != null)
            fFile.write(aByteArray);
    }

   public void write(byte[] aByteArray, int aOffset, int aLength) throws IOException {
        resize(aLength);
        int aIndex = fSize;
        System.arraycopy(aByteArray, aOffset, fBuffer, aIndex, aLength);
        fSize += aLength;
       if (fFile != null)
            fFile.write(aByteArray, aOffset, aLength);
   }

    public void flush() throws IOException {
        if (fFile != null)
            fFile.flush();
        // The text area is refreshed only on flush and always shows the whole buffer, decoded with
        // the platform default charset.
        fTextArea.setText(new String(fBuffer, 0, fSize));
        fTextArea.setCaretPosition(fSize);
    }

    public void close() throws IOException {
        if (fFile != null)
            fFile.close();
    }

    /**
     * Returns the TextArea this stream writes to.
     */
    public TextArea getTextComponent() {
        return fTextArea;
    }

    private void resize(int aSize) {
        int newSize = fSize + aSize;

        // Example: fSize 19990 and a 20-byte write give newSize 20010, so at least 10 bytes go;
        // the scan continues to the next newline, and if that is at index 14, bytes 0 to 14 are
        // dropped and fSize becomes 19975.
        if (newSize - MAX_BUFFER_SIZE > 0) {

            // count of bytes to remove from the beginning of the buffer
            int byteCountToRemove = Math.min(newSize - MAX_BUFFER_SIZE, fSize); 
            // look for the new line symbol from which we will start copying data
            while(byteCountToRemove < fSize && fBuffer[byteCountToRemove++] != '\n'); 

            // arraycopy handles the overlapping source and target within the same array.
            System.arraycopy(fBuffer, byteCountToRemove, fBuffer, 0, fSize - byteCountToRemove);
            fSize -= byteCountToRemove;
        }
    }
}

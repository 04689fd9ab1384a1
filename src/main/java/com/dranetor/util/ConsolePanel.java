package com.dranetor.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.io.PrintStream;

/**
 * Creates console output panel. It creates an output stream and
 * sets it to be system output and system error streams. 
 * The panel is not displayed by default.
 */
public class ConsolePanel extends Panel {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Constructs the panel.  The panel is not displayed by default.
     * The caller must add it to the desired layout to make it visible.
     *
     * @param aFileName file to write output to.
     *        If null - only display text on screen.
     *        Else output is also written to provided file name.
     * @param aTitle title shown above the output, or null for none.
     */
    public ConsolePanel(String aFileName, String aTitle) {
        setLayout(new BorderLayout());
        // create and set console output stream
        ConsoleOutputStream output = new ConsoleOutputStream(aFileName);
        // Auto-flush makes println and array writes call flush, which is what refreshes the text
        // area.
        PrintStream stream = new PrintStream(output, true);
        // Redirection is JVM-wide and the previous streams are not kept; System.out and System.err
        // share one buffer and file. The stream was created before this, so a file-open error
        // still went to the previous System.err.
        System.setOut(stream);
        System.setErr(stream);
        // add text area
        add("Center", output.getTextComponent());
        // add title
        if (aTitle != null) {
            Panel title = new Panel(new BorderLayout());
            title.setBackground(Color.lightGray);
            title.add("Center", new Label(aTitle));
            add("North", title);
        }
    }
}

package com.dranetor.util;

import java.util.Date;

/**
 * Simple debugging utility class used to print out the current time.
 */
public class TimePrinter {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * Prints time to standard output stream.
     *
     * @param aMsg string to print before time printout.
     */
    static public void printCurrentTime(String aMsg) {
        printTime(aMsg, System.currentTimeMillis());
    }

    /**
     * Prints time to standard output stream.
     *
     * @param aMsg string to print before time printout.
     * @param aTime time to printout.
     */
    static public void printTime(String aMsg, long aTime) {
        // Date formats in the default time zone. Output goes to System.out, so it lands in the
        // console panel once one has redirected it.
        System.out.println(aMsg + " : " + new Date(aTime));
    }
}

package com.dranetor.util;

/** 
 * Provides basic debugging support. 
 * Assertions can be added to the code for debug purposes. 
 * Use the public assert_, and the DEBUGGING flag 
 * to refine debugging the code.
 */
public class Debug {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /** Flag to control assertions. 
     * Code inside <code>if(DEBUGGING) { ... }</code> blocks
     * runs only when it is <code>true</code>.
     */
    static final boolean DEBUGGING = true;

    /**
     * If <code>isCondition</code> is <code>false</code>, 
     * prints <code>aMsg</code> and stack trace.
     *
     * @param  isCondition  if <code>false</code>, display stack trace and throws 
     * <code>RuntimeException</code> with <code>aMsg</code>.
     * @param  aMsg message to display.
     * @exception RuntimeException with <code>aMsg</code>. 
     */
    public static final void assert_(boolean isCondition, String aMsg) {
        // DEBUGGING is a compile-time constant, so with it false the compiler can drop the check.
        // The stack trace goes to System.err, which ConsolePanel may have redirected, before the
        // exception is thrown.
        if (DEBUGGING && !isCondition) {
            RuntimeException e = new RuntimeException(aMsg);
            e.printStackTrace();
            throw e;
        }
    }
}

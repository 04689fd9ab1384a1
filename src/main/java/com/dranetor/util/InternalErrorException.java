package com.dranetor.util;

/**
 * This class (and its subclasses) is used to flag
 * internal program errors.
 *
 * Once an InternalErrorException is caught by the top level of
 * the application, it may choose to close the application or
 * to provide the user with clues as to where the error occurred.
 *
 * All related InternalErrorException classes may have an exception object
 * attached to them. This should be set to the exception which prompted
 * the creation of the InternalErrorException in the first place. It
 * may be null if there is no such exception.
 */
public class InternalErrorException extends RuntimeException {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * Constructs an InternalErrorException. This constructor simply
     * calls its parent RuntimeException.
     */
    public InternalErrorException() {
        super();
        fException = null;
    }
    
    /**
     * Constructs an InternalErrorException with a detail message.
     * @param aDetailMessage the detail message.
     */
    public InternalErrorException(String aDetailMessage) {
        super(aDetailMessage);
        fException = null;
    }
    
    /**
     * Constructs an InternalErrorException with an exception.
     * @param anException the exception that caused this error.
     */
    public InternalErrorException(Throwable anException) {
        // The message stays null; getMessage then yields "" followed by the cause in brackets.
        super();
        fException = anException;
    }

    /**
     * Constructs an InternalErrorException with detail message, and an exception.
     * @param aDetailMessage the detail message.
     * @param anException the exception that caused this error.
     */
    public InternalErrorException(String aDetailMessage, Throwable anException) {
    	super(aDetailMessage);
    	fException = anException;
    }

    /**
     * Since getMessage returns "" rather than null, the no-argument form prints "Internal Error:
     * ".
     */
    public String toString() {
        String msg = getMessage();
        if (msg != null)
            return "Internal Error: " + msg;
        else
            return "Internal Error";
    }

    /**
     * Example: message "load" with cause new IOException("x") gives "load [java.io.IOException:
     * x]".
     */
    public String getMessage() {
        String msg = super.getMessage();
        if (msg==null) msg="";
        
        if (fException == null)
            return msg;
        else
            return msg + " [" + fException.toString() + "]";
    }

    public Throwable getException() {
        return fException;
    }
    
    /**
     * Kept in this field rather than passed to the superclass, so the cause shows in getMessage
     * but not as the Throwable cause.
     */
    Throwable fException = null;
}

/*
 * Unchecked exception that Note's constructor throws when a delimiter character in a note string
 * has no later matching copy to close its section, so callers need not declare it.
 */
package com.dranetor.runtime.converter;

public class FileCorruptedException extends RuntimeException
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public FileCorruptedException()
    {
        // empty
    }

    public FileCorruptedException(String aMsg)
    {
        super(aMsg);
    }
}

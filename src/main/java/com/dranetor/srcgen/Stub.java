package com.dranetor.srcgen;

/**
 * Represents Stub defined in Template file.
 *
 * @see SourceGenerator
 * @see StubResolver 
 */
public class Stub {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    Stub(String aKey, Template[] anOptions) {
        fKey = aKey;
        fOptions = anOptions;
    }
    /** 
     * Returns the tag (name) of the Stub. 
     */
    public String getTag() {
        return fKey;
    }

    Template getOption(int anIndex) {
        // Options are numbered from 0 in file order; an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return fOptions[anIndex];
    }  

    /** 
     * Compares the tag to the specified string.  
     * 
     * @param aTag  the tag to compare
     * @return true if the tags are equal, false otherwise 
     */
    public boolean equals(String aTag) {
        // This overloads rather than overrides Object.equals, so collections comparing with
        // equals(Object) do not match a Stub by its tag.
        return fKey.equals(aTag);
    }

    private String fKey;
    private Template[] fOptions;
}

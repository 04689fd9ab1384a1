package com.dranetor.srcgen;

/**
 * Called once per stub occurrence, in template order; the implementation decides whether and which
 * option to print through the given generator.
 */
public interface StubResolver {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /** 
     * Examines the passed Stub and prints its content.
     *
     * @param aGenerator SourceGenerator that is used to print the Stub.
     * @param aStub Stub to examine.
     * @param aDescriptor Object passed to the print method.
     * @see SourceGenerator
     * @see Stub   
     */
    void resolve(SourceGenerator aGenerator, Stub aStub, Object aDescriptor); 
}

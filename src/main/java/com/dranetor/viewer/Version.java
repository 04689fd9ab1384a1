package com.dranetor.viewer;

/**
 * The viewer's version, as the start-up banner prints it.
 */
public class Version
{
    public static final String fVersionNo = "4.2.2";
    public static final String fBuildNo = "Patch 1";
}

/*
 * Carries one time zone value, grenitch_diff, as a String that is stored and returned exactly as
 * given, with no parsing or checking; it reads null until setGrenitch_Diff is called.
 */
package com.dranetor.runtime.dbserver;

public class DBTimeZone extends DBObj{
    public static final String COPYRIGHT =
	 	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private String grenitch_diff;

    public DBTimeZone() {
    }

    public String getGrenitch_Diff() {
      return grenitch_diff;
    }

    public void setGrenitch_Diff(String diff) {
      grenitch_diff=diff;
    }

}

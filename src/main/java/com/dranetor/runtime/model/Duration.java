/*
 * Holds an amount of time as a double plus an integer unit code. The seven unit codes, WEEK
 * through MONTH, are 0 to 6 and are used directly as indexes into a description table. The
 * protected setters accept any value. The description lookup maps any out-of-range code to a final
 * fallback entry, so it never indexes past the table.
 */
package com.dranetor.runtime.model;

public final class Duration extends Element {
    
    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public final static int WEEK = 0;
    public final static int DAY = 1;
    public final static int HOUR = 2;
    public final static int MINUTE = 3;
    public final static int SECOND = 4;
    public final static int YEAR = 5;
    public final static int MONTH = 6;

    public final static int UNIT_START = WEEK;
    public final static int UNIT_END = MONTH;

    /**
     * Equals 7, which is the index of the fallback text in the description table.
     */
    public final static int UNKOWN = UNIT_END + 1;

    /**
     * Both fields stay at -1 after the no-argument constructor, so that Duration reports its unit
     * as "unkown duration".
     */
    protected double fDuration = -1;
    protected int fDurationUnit = -1;

    public Duration() {}

    public Duration(double aDuration, int aDurationUnit) {
        setDuration(aDuration);
        setDurationUnit(aDurationUnit);
    }

    public final double getDuration() {
        return fDuration;
    }

    protected void setDuration(double aDuration) {
        fDuration = aDuration;
    }

    public final int getDurationUnit() {
        return fDurationUnit;
    }

    protected void setDurationUnit(int aDurationUnit) {
        fDurationUnit = aDurationUnit;
    }

    public final String getDurationUniDesc() {
        return getDurationUniDesc(fDurationUnit);
    }

    // Out-of-range units map to the "unkown duration" description.
    public static String getDurationUniDesc(int aDurationUnit) {
        // The order of the entries must match the unit constants. A new unit needs a new entry
        // before the fallback and an update to UNIT_END.
        final String[] DURATION_DESC = {
                "week",
                "day",
                "hour",
                "minute",
                "second",
                "year",
                "month",
                "unkown duration"
        };
        // For example, code 2 returns "hour", while -1 or 9 becomes 7 and returns the fallback
        // text.
        if (aDurationUnit < UNIT_START || aDurationUnit > UNIT_END)
            aDurationUnit = UNKOWN;
        return DURATION_DESC[aDurationUnit];
    }

    protected String paramString() {
        return "Duration= " + fDuration + ", DurationUnit= " + fDurationUnit + " (" + getDurationUniDesc() + ")";
    }

}

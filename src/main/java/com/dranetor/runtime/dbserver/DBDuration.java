/*
 * Holds a numeric duration together with an integer unit code, and maps that code to a text label.
 * Codes 0 to 6 are the units, and any code outside that range is labelled as unknown. The fields
 * start at -1, so an instance built with the no-argument constructor reports unit -1, which is
 * described as "unkown duration".
 */
package com.dranetor.runtime.dbserver;

public final class DBDuration
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final int WEEK   = 0;
  public static final int DAY    = 1;
  public static final int HOUR   = 2;
  public static final int MINUTE = 3;
  public static final int SECOND = 4;
  public static final int YEAR   = 5;
  public static final int MONTH  = 6;
  public static final int UNIT_START = WEEK;
  public static final int UNIT_END   = MONTH;
  public static final int UNKOWN     = 7;

  protected double fDuration = -1;
  protected int    fDurationUnit = -1;

  public DBDuration(){
  }

  /**
   * Values go through the protected setters, so a subclass that overrides them also sees values
   * set at construction.
   */
  public DBDuration(double aDuration, int aDurationUnit){
    setDuration(aDuration);
    setDurationUnit(aDurationUnit);
  }
  
  public final double getDuration()
  {
    return fDuration;
  }

  protected void setDuration(double aDuration)
  {
    fDuration = aDuration;
  }

  public final int getDurationUnit()
  {
    return fDurationUnit;
  }

  protected void setDurationUnit(int aDurationUnit)
  {
    fDurationUnit =  aDurationUnit;
  }

  public final String getDurationUniDesc()
  {
    return getDurationUniDesc(fDurationUnit);
  }

  public static String getDurationUniDesc(int aDurationUnit)
  {
    // The array order must match the constants: YEAR and MONTH come after SECOND, and index 7
    // (UNKOWN) holds the fallback label.
    String [] DURATION_DESC = {"week", "day", "hour", "minute","second", "year", "month", "unkown duration"};
    // For example, -1 or 9 is replaced by 7 and yields "unkown duration", while 5 yields "year".
    if (aDurationUnit < 0 || aDurationUnit > UNIT_END )
    {
      aDurationUnit = UNKOWN;
    }
    return DURATION_DESC[aDurationUnit];
  }
  protected String paramString()
  {
    // For example, 2.0 days renders as "Duration= 2.0, DurationUnit= 1 (day)".
    return new StringBuffer().append("Duration= ").append(fDuration).append(", DurationUnit= ").append(fDurationUnit).append( " (").append(getDurationUniDesc()).append(")").toString();
  }
}

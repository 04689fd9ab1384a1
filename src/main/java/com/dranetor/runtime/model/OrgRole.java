package com.dranetor.runtime.model;

/**
 * Model element 
 * Represents a role 
 * Should only be used for describing Organization Unit role.
 */
public class OrgRole extends ModelElement {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Constant to be used for specifying the "week".
   */
  public final byte WEEK =  0;
  /**
   * Constant to be used for specifying the "day".
   */
  public final byte DAY = 1;
  /**
   * Constant to be used for specifying the "hour".
   */
  public final byte HOUR = 2;
  /**
   * Constant to be used for specifying the "minute".
   */
  public final byte MINUTE = 3;
  /**
   * Constant to be used for specifying the "year".
   */
  public final byte YEAR = 5;
  /**
   * Constant to be used for specifying the "month".
  */
  public final byte MONTH = 6;

    /**
    * employee info
    */
    private String coordinator;
    private String coordinator_FName;
      private String coordinator_LName;

      // calendar object will be an integer ID
      private int calendarId;


   //////////////// cost attributes for the role
    /**
     * standard cost
     */
    private double standardCost;
    /**
     *standardCostDuration
     */
    private byte   standardCostDuration;
    /**
    * overtime cost
    */
    private double overtimeCost;

    /**
     *overtimeCostDuration
    */
    private byte   overtimeCostDuration;
    /**
     *per unit cost
    */
    private double PerUnitCost;


    private String currency;
    private String  AreaOfResp;


     public OrgRole()
     {
     }
     
    public void setCurrency(String id)
    {
       currency = id ;
    }
    
    /**
     * Returns the currency, or "NA" if none is set.
    */
    public String getCurrency()
    {
        // Setting null through setCurrency also reads back as "NA".
        if (currency == null)
          return "NA";

       return currency;
    }

    public void setcoordinator(String co_id)
    {
       coordinator = co_id ;
    }
    
    public String getcoordinator()
    {
       return coordinator;
    }

    public void setcoordinator_FName(String co_id)
    {
       coordinator_FName = co_id ;
    }
    
    public String getcoordinator_FName()
    {
       return coordinator_FName;
    }

    public void setcoordinator_LName(String co_id)
    {
       coordinator_LName = co_id ;
    }
    
    public String getcoordinator_LName()
    {
       return coordinator_LName;
    }


    public void setcalendarId(int c_id)
    {
       calendarId = c_id ;
    }

    public int getcalendarId()
    {
       // Returns 0 until a calendar id is set.
       return calendarId;
    }

    public void setStandardCost(double cost)
    {
       standardCost = cost ;
    }
    public String getStandardCost()
    {
        // A zero cost is shown bare, as "0.0"; any other value gets the unit appended, so 12.5 per
        // DAY reads "12.5 / day".
        if (standardCost == 0)
        {
          return String.valueOf(standardCost);
        }
        else
        {
          // The duration byte starts at 0, so a cost set without a duration reads as per "week".
          return String.valueOf(standardCost) + " / " +  getstandardCostDuration() ;
    }

}

     public void setstandardCostDuration(byte costDur)
     {
        standardCostDuration = costDur ;
     }
     public String getstandardCostDuration()
     {
        return getUnit(standardCostDuration);
     }

    public void setovertimeCost(double cost)
    {
       overtimeCost = cost ;
    }
    public String getOvertimeCost()
    {
        // Same rule as the standard cost: zero shows no unit, otherwise the overtime duration is
        // appended.
        if (overtimeCost == 0)
        {
          return String.valueOf(overtimeCost);
        }
        else
        {
          return String.valueOf(overtimeCost) + " / " +  getovertimeCostDuration() ;
        }

    }

    public void setovertimeCostDuration(byte costDur)
    {
       overtimeCostDuration = costDur ;
    }
    public String getovertimeCostDuration()
    {
        return getUnit(overtimeCostDuration);
    }

    public void setPerUnitCost(double cost)
    {
       PerUnitCost = cost ;
    }

    public String getPerunitCost()
    {
        // Unlike the other costs, no duration unit is appended, so 3.0 reads "3.0".
        return String.valueOf(PerUnitCost);
    }

    private String getUnit(int unit)
    {

       // The cases mirror WEEK, DAY, HOUR, MINUTE, YEAR and MONTH; 4 and every other value map to
       // "_".
       switch (unit)
        {
          case  0  : return "week" ;
          case  1  : return "day" ;
          case  2  : return "hour" ;
          case  3  : return "minute" ;
          case  5  : return "year" ;
          case  6  : return "month" ;
         default : return "_" ;

      }
    }
     
    public void setAreaOfResp(String c_id)
    {
       AreaOfResp = c_id ;
    }
    
    public String getAreaOfResp()
    {
       return AreaOfResp;
    }


}

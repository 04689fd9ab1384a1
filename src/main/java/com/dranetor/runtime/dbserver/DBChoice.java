package com.dranetor.runtime.dbserver;

/** 
    Choice contains the business rule choice.These choices are used by
    Answers to reference back to the Decision element that they represent
*/

public class DBChoice extends DBElement implements DBStation
{   
    
    // copyright
    public static final String COPYRIGHT = 
    "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
     /**Decision id*/
    private int fDecisionId;
    
    /** Percentage*/
    private float fPercent;
    
    /** Constructor*/
    public DBChoice( DBProcess process )
    {
        this.process = process;
    }
    
    /**
     * The decision id stays 0 until setDecisionId is called.
     */
    public DBChoice( int id, DBProcess process )
    {
        super( id );
        this.process = process;
    }   
    public DBChoice( int id, int DecisionId, DBProcess process )
    {
        super( id );
        setDecisionId( DecisionId );
        this.process = process;
    }   
    
    /**
     * Method will return Decision id.
     * @return fDecisionId DecisionId.
     */
    public final int getDecisionId( )
    { 
        return fDecisionId; 
    }
    
    /**
     * Method will set Decision id.
     * @param decisionid   
     */
    public void setDecisionId( int decisionid )
    { 
        fDecisionId = decisionid; 
    }
    
    /**
     * Method will set percentage.
     * @param aPercent    
     */
    public void setPercent( float aPercent )
    {
        fPercent = aPercent;
    }
    
    /**
     * Method will return percent.
     * @return fPercent percent.
     */    
    public float getPercent( )
    {
        return fPercent;
    }
    
    /**
     * Method will return the decision.
     * @return DBDecision.
     */   
    public DBDecision getDecision( )
    {
        return process.getDecision( fDecisionId );
    }

}

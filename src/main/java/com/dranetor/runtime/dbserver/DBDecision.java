package com.dranetor.runtime.dbserver;

/**
 DBDecision
 This Class extends DBElement
*/
public class DBDecision extends DBElement
{
   public static final String COPYRIGHT = 
   "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   

    /** decision type */
    private int DecisionType;
    
    /** Follow */
    private byte Follow;
	

    /**
     * Built without an id, which is left to DBElement's no-argument constructor.
     */
    public DBDecision( DBProcess process )
    {
       this.process = process;
    }
    
    public DBDecision( int id, DBProcess process ) 
    {	
       super( id );
       this.process = process;
    }
    /**
        * Method will set the decision type.
        */
    public void setDecisionType( int type )
    {
	DecisionType=type;
    }  
    
     /**
        * Method will return the decision type.
        * @return int DecisionType.
        */
    public int getDecisionType()
    {
	return DecisionType;
    }
    
   /**
    * Method will set Follow
    */ 
    public void setFollow( byte follow )
    {
	Follow=follow;
    }
  /**
   * Method will return Follow.
   * @return follow.
   */ 
    public byte getFollow()
    {
	return Follow;
    }
    
}

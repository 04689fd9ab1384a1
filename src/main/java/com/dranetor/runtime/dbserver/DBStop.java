package com.dranetor.runtime.dbserver;

/**
 * A DBStop object represents a DBElement which can act as an End activity in a 
 * DBProcess.
 */
 
public class DBStop extends DBElement {
    //The Copyright
    public static final String COPYRIGHT =
        "Licensed Material - Property of Acme Holdings " +
        "5724-D40 " +
        "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
        "Restricted Rights - Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with Acme Holdings";

    /**
    * Constructor: The parameters are initialized here. 
    * @param process: The DBProcess object which holds
    * this Stop object. 
    */  
    public DBStop( DBProcess  process) 
   {  
         // No id is passed, so the id is whatever DBObj sets by default.
         super() ;
      this.process = process;
   }

   public DBStop(int id, DBProcess  process) 
   {	
      super(id);
      // The process is stored without a null check.
      this.process = process;
   }
}

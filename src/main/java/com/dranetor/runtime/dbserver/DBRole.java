package com.dranetor.runtime.dbserver;

/**
 * A DBRole holds information about a Role in the process modeller. 
 */
 
public class DBRole extends DBElement {
    //The Copyright
    public static final String COPYRIGHT =
        "Licensed Material - Property of Acme Holdings " +
        "5724-D40 " +
        "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
        "Restricted Rights - Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with Acme Holdings";


    //Has the value for the Role Type
    byte         RoleType ;
    
    //Has the value for ObjId for the Role
    int          ObjId;


    //all possible role types..
    public final String[] types = { "any", "role", "orgUnit", "application", "function", "External Entity", "Partener Role"};

   /**
    * Constructor: The parameters are initialized here. 
    * @param processid: The DBProcess object which holds
    * this Role object. 
   */  
   public DBRole (  DBProcess  processid) 
   {  
         // The DBProcess is kept in the inherited process field; no null check is made.
         super() ;
         process = processid;
   }
   
    /**
    * Sets the ObjId of the Role Resource 
    */

   public  void   setObjId( int id ) 
   {
       this.ObjId = id ; 
   }
 
    /**
    * Gets the Obj Id for the Role Resource 
    * @return: int Type.
    */
    public int    getObjId () 
    {
        return this.ObjId;
    }

    /**
    * Gets the Type name for Role
    * @return: String Type.
    */
   public String getRoleType( ) 
   {
        // RoleType indexes types directly. Any value below 0 or above 6, including negative bytes,
        // throws ArrayIndexOutOfBoundsException. Before setRoleType is called the index is 0,
        // giving "any".
        return types[ RoleType ];
   }
    /**
    * Sets the Type for Role
    * @param type index into the role types
    */
   public  void   setRoleType( byte type ) 
   {
        // Stored without a range check; a bad value shows up only when getRoleType is called.
        this.RoleType = type ; 
   }
}

package com.dranetor.runtime.dbserver;

/**
 *  DBTaskPool
 */
public class DBTaskPool extends DBObj {
   // The Copyright
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " + 
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";

 


}

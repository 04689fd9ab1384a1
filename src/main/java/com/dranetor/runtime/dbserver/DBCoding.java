package com.dranetor.runtime.dbserver;

/**
 * DBCoding
 * DBCoding extends DBObj
 */

public class DBCoding extends DBObj
{
   /** copyright ***/
   public static final String COPYRIGHT = 
   "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


}

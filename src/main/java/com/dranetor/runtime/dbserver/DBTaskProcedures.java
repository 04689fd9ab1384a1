/*
 * Holds one link row of three ints, a task id, a procedure id and a procedure type, each with its
 * own plain setter and getter and no validation.
 */
package com.dranetor.runtime.dbserver;

/**
 *  DBTaskProcedures
 */
public class DBTaskProcedures extends DBObj {
   // The Copyright
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " + 
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";


        private int task_id;
        private int proced_id;
        /**
         * All three fields default to 0 until set; setProcedType names its parameter id but stores
         * it as the type.
         */
        private int proced_type;


        /**************************************************
         *
         *  set methods for data fields...
         *
         **************************************************/

        public void setTaskId(int id)
        { task_id = id; }

        public void setProcedId(int id)
        { proced_id = id; }

        public void setProcedType(int id)
        { proced_type = id; }


        /**************************************************
         *  get methods for data fields...
         **************************************************/

        public int getTaskId()
        { return task_id; }

        public int getProcedId()
        { return proced_id; }

        public int getProcedType()
        { return proced_type; }


}

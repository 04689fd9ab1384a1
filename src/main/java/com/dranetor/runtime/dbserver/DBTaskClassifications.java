/*
 * Holds one task id and five integer classification values, class1 to class5, each written and
 * read through its own setter and getter with no checks. The number of classification slots is
 * fixed at five; adding another one means adding a field and its own getter and setter pair.
 */
package com.dranetor.runtime.dbserver;

/**
 *  DBTaskClassifications
 */
public class DBTaskClassifications extends DBObj {
    // The Copyright
    public static final String COPYRIGHT =
            "Licensed Material - Property of Acme Holdings " +
            "5724-D40 " +
            "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
            "Restricted Rights - Use, duplication or disclosure restricted " +
            "by GSA ADP Schedule Contract with Acme Holdings";



        /**
         * Defaults to 0 until setTaskId is called.
         */
        private int task_id;
        /**
         * Each class value defaults to 0 when never set, so an unset slot reads the same as one
         * set to 0.
         */
        private int class1;
        private int class2;
        private int class3;
        private int class4;
        private int class5;


        /**************************************************
         *
         *  set methods for data fields...
         *
         **************************************************/

        public void setTaskId(int id)
        { task_id = id; }

        public void setClass1(int value)
        { class1 = value; }

        public void setClass2(int value)
        { class2 = value; }

        public void setClass3(int value)
        { class3 = value; }

        public void setClass4(int value)
        { class4 = value; }

        public void setClass5(int value)
        { class5 = value; }


        /**************************************************
         *  get methods for data fields...
         **************************************************/

        public int getTaskId()
        { return task_id; }

        public int getClass1()
        { return class1; }

        public int getClass2()
        { return class2; }

        public int getClass3()
        { return class3; }

        public int getClass4()
        { return class4; }

        public int getClass5()
        { return class5; }


}

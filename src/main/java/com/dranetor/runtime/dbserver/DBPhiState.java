package com.dranetor.runtime.dbserver;

 /**
  * A state record that adds nothing to DBObj beyond its two constructors; any id is handled by the
  * superclass.
  */
 public class DBPhiState extends DBObj {
    // The Copyright
        public static final String COPYRIGHT = 
                "Licensed Material - Property of Acme Holdings " + 
                "5724-D40 " +
                "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
                "Restricted Rights - Use, duplication or disclosure restricted " +
                "by GSA ADP Schedule Contract with Acme Holdings";


/**
* Constructor: creates a state without an id.
*/
public DBPhiState() {
    }
/**
* Constructor: creates a state with an id.
* @param id The unique Id of the state.
*/
public DBPhiState(int id) {
    // The id is passed to DBObj unchanged; the no-argument constructor leaves it at whatever DBObj
    // sets by default.
    super(id);
    }


   

}

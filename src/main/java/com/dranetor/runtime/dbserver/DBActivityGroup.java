/*
 * Holds a non-leaf activity of a process and its automatic flag, which is stored as a byte and
 * reported as the text "no" or "yes".
 */
package com.dranetor.runtime.dbserver;

/**
 * The DBActivityGroup class represents non leaf level activities
 * in a process.
 */
public class DBActivityGroup extends DBElement {

	public final static String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 " +
			"(c) Copyright Example Vendor 199x, 2002." +
			"  All rights reserved.  US Government Users Restricted Rights "+
			"- Use, duplication or disclosure restricted by GSA ADP Schedule "+
			"Contract with Example Vendor.";

	private byte AutomaticFlag;
	public final String[] types = {"no", "yes"};

	public DBActivityGroup(DBProcess process) {
		this.process = process;
	}

	public DBActivityGroup(int id, DBProcess process) {
		super(id);
		this.process = process;
	}

	public void setAutomaticFlag(byte type) {
		AutomaticFlag = type;
	}

	/**
	 * The flag indexes types: 0 gives "no", 1 gives "yes", and any other value throws
	 * ArrayIndexOutOfBoundsException. A flag that was never set is 0.
	 */
	public String getAutomaticFlag() {
		return types[AutomaticFlag];
	}
}

/*
 * A multi-instance element of a process that holds a replication count and an end flag, and
 * reports the flag as text taken from the types array.
 */
package com.dranetor.runtime.dbserver;

public class DBMultiInstance extends DBElement {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private byte EndFlag;

	public int Replication;
	public final String[] types = { "no", "yes" };

	public DBMultiInstance(DBProcess process) {
		super();
		this.process = process;
	}

	public DBMultiInstance(int id, DBProcess process) {
		super(id);
		this.process = process;
	}

	public void setReplication(int avalue) {
		Replication = avalue;
	}

	public int getReplication() {
		return Replication;
	}

	public void setEndFlag(byte atype) {
		EndFlag = atype;
	}

	/**
	 * Uses the stored byte as an index into types: 0, the default, gives "no" and 1 gives "yes",
	 * while any other value, including a negative byte, throws ArrayIndexOutOfBoundsException.
	 */
	public String getEndFlag() {
		return types[EndFlag];
	}
}

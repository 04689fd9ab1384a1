/*
 * Holds the text of a note with its id, a flag and a process id. Both constructors leave the
 * process id at 0, and setProcessId can change it later.
 */
package com.dranetor.runtime.dbserver;

public class DBNotes {
	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected int flag;
	protected int fProcessId;
	protected int Id;
	protected String fText;

	/*
	 * Parameters: * f : flag, 0 for model notes id : notes ID
	 */
	public DBNotes(int f, int id) {
		flag = f;
		if (f == 0) {
			fProcessId = 0; /* Model notes */
		}
		Id = id;
	}

	/**
	 * Id stays 0 until setId is called.
	 */
	public DBNotes(int f) {
		flag = f;
		fProcessId = 0;
	}

	public String getText() {
		return fText;
	}

	public void setText(String text) {
		fText = text;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getProcessId() {
		return fProcessId;
	}

	public void setProcessId(int id) {
		fProcessId = id;
	}
}
